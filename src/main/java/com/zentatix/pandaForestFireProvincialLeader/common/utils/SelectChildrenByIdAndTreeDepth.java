/*
 * Builds the child rows for one department in a tree view, one level deeper than the given depth.
 * Its rangers come first, then its sub-organizations, each group sorted on its own through
 * ItemData's ordering. Each row gets a fresh random id. Any exception is printed and yields null.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 *
 * 传入一个departmenid id  查找相关下级人员和部门，出现异常时返回null
 */

public class SelectChildrenByIdAndTreeDepth {

    /**
     * 获取传入的id的所有下级组织和人员
     * @param deptId
     * @return
     */
    public static List<ItemData> getChildrendByIdAndTreeDepth(String deptId,int treeDeep) {
        treeDeep = treeDeep + 1 ;//所有的子树下的元素都在当前树的层级的基础上 + 1
        try{
            List<HLYUser> hlyUsers = HLYUserSqlManager.getHLYUsersByDepartmentId(deptId);//根据组织代码获取到人员
            List<Organization> organizations = OrganizationSqlManager.getOrganizationsByParentId(deptId);

            List<ItemData> itemDatasUser = new ArrayList<>();
            List<ItemData> itemDatasOrgz = new ArrayList<>();

            if (hlyUsers != null) {
                //说明存在下级人员
                for (HLYUser hlyUser : hlyUsers) {
                    // Type code 1 marks a person row and 0 an organization row. Random ids mean
                    // repeated calls produce different ids for the same data.
                    itemDatasUser.add(new ItemData(UUID.randomUUID().toString(),1,null,hlyUser,treeDeep,null));
                }
            }
            if (organizations != null) {
                //说明存在下级组织
                for(Organization organization : organizations){
                    itemDatasOrgz.add(new ItemData(UUID.randomUUID().toString(),0,organization,null,treeDeep,null));
                }
            }


            //先排序 再合并
            Collections.sort(itemDatasUser);
            // Sorting uses ItemData's compareTo, so the two groups never interleave.
            Collections.sort(itemDatasOrgz);


            // Person rows always come before organization rows.
            itemDatasUser.addAll(itemDatasOrgz);
            return itemDatasUser;
        }  catch (Exception e) {
                e.printStackTrace();
        }
        // Null means failure. A department with no children yields an empty list instead.
        return null;
    }




}
