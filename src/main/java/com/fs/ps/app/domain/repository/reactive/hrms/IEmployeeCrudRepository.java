/*
 * Declares reactive queries over fs_employee_model that the employee service uses for lookups by
 * email, team, code, activity and invoice cut-off, plus a hard delete by id.
 */
package com.fs.ps.app.domain.repository.reactive.hrms;

import com.fs.ps.app.domain.model.EmployeeModel;

import java.util.List;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IEmployeeCrudRepository extends ReactiveCrudRepository<EmployeeModel, Long> {

    Mono<EmployeeModel> findByEmail(String email);
    
    @Query("select * from fs_employee_model where user_team_id in (:userTeamIds) and deleted = 0 ")
    Flux<EmployeeModel> findByTeamIds(List<Long> userTeamIds);

    /**
     * Three cases qualify: active, undeleted rows with no created date; active, undeleted rows
     * created before the cut-off; and rows made inactive or deleted but modified after the
     * cut-off, so employees who left after that date are still included.
     */
    @Query("select * from fs_employee_model where (created_date is null and active = 1 and deleted = 0) "
            + "or (created_date < :invoiceCutOffDate and active = 1  and deleted = 0) "
            + "or (last_modified_date > :invoiceCutOffDate and (active = 0 or deleted = 1))")
    Flux<EmployeeModel> getEmployeesForInvoice(@Param("invoiceCutOffDate") String invoiceCutOffDate);

    /**
     * Reads only the listed columns, so other properties of the returned models stay unset.
     * Deleted rows are excluded whatever isActive is.
     */
    @Query("select id,name,active,deleted,user_team_id,user_access_id,email,designation,old_primary_skill,old_skills,skills,primary_client from fs_employee_model where active=:isActive and deleted = 0 ")
    Flux<EmployeeModel> findByActive(Boolean isActive);

    @Query("delete  from fs_employee_model where id = :itemId ")
    Mono<Void> removeById(Long itemId);

    Flux<EmployeeModel> findAllByEmpCodeIn(List<String> employeEmpCodes);
}
