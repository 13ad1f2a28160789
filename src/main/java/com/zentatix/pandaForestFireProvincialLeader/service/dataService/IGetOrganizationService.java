/*
 * Loads organization data as Organization lists through RxJava Observables, either by user token
 * or by user name, each scoped by a department code.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import io.reactivex.Observable;

import java.util.List;

public interface IGetOrganizationService {

    Observable<List<Organization>> getOrganizationById(String userToken,String departmentCode);

    Observable<List<Organization>> getOrganizationStructure(String userName, String departmentCode);
}
