/*
 * Orders organizations by their sort letter, with "@" first and "#" last. A tie between two equal
 * ordinary letters is broken by the uppercase first pinyin letter of each department name's second
 * character, taken from CharacterParser.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Organization> {

	public int compare(Organization o1, Organization o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())
				&& (o1.getSortLetters().equals("@") || o1.getSortLetters().equals("#"))) {
			return 0;
		}
		// Two equal "@" or "#" letters have already returned 0, so here one side decides the
		// order.
		if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				CharacterParser characterP = new CharacterParser();
				// Requires department names of at least two characters.
				String pinyin_out = characterP.getSelling(o1.getDepartmentName().substring(1, 2));
				String pinyin_in = characterP.getSelling(o2.getDepartmentName().substring(1, 2));
				return pinyin_out.substring(0, 1).toUpperCase().compareTo(pinyin_in.substring(0, 1).toUpperCase());
			} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}

		}
	}

}
