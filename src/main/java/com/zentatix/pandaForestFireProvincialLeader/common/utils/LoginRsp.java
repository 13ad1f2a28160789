/*
 * Public-field holder for a login response: a uid, an error code, a source id and a type.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

public class LoginRsp
{
	public String uid;

	public int error;

	public String source_id;

	public int type;
}
