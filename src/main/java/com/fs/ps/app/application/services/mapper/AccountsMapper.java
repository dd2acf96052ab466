/*
 * Converts account and invoice data between incoming requests, stored models and outgoing
 * responses, and turns an external account record into account models. Request-to-model methods
 * copy request fields onto a builder seeded from an existing or empty model, storing id lists as
 * comma-separated strings through Mapper. Model-to-response methods turn those strings back into
 * lists and pass the result, with its source, through the inherited BaseMapper.map. The list
 * mapper then nests team and client responses under their parents. Only the invoice methods use
 * the injected JsonUtils, and the two static methods use no instance state.
 */
package com.fs.ps.app.application.services.mapper;

import com.fs.ps.app.application.services.request.project.AccountsRequest;
import com.fs.ps.app.application.services.request.project.InvoiceRequest;
import com.fs.ps.app.application.services.response.project.AccountsResponse;
import com.fs.ps.app.application.services.response.project.InvoiceResponses;
import com.fs.ps.app.common.mapper.Mapper;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.InvoiceModel;
import com.fs.ps.app.domain.repository.utils.JsonUtils;
import com.fs.ps.app.sf.rest.response.ExtAccountsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AccountsMapper extends BaseMapper {

    /**
     * Converts an invoice's users map between its stored string form and the map used in requests
     * and responses; the account mappings never touch it.
     */
    @Autowired
    private JsonUtils jsonUtils;

    /**
     * Starting from an empty built model means any field the request does not set keeps the
     * builder's default.
     */
    public AccountsModel map(AccountsRequest accountsRequest) {
        AccountsModel accountsModel = AccountsModel.builder().build();
        return map(accountsRequest, accountsModel);
    }

    /**
     * Because the builder comes from toBuilder, model fields not listed here keep their existing
     * values, so this serves both create and update.
     */
    public AccountsModel map(AccountsRequest accountsRequest, AccountsModel existingAccountsModel) {
        return super.map(existingAccountsModel.toBuilder()
                .name(accountsRequest.getName())
                .userTeamId(accountsRequest.getUserTeamId())
                .description(accountsRequest.getDescription())
                .poc(accountsRequest.getPoc())
                .email(accountsRequest.getEmail())
                .allowOnlyForUserTeams(Mapper.convertLongListToCommaSeparatedString(accountsRequest.getAllowOnlyForUserTeams()))
                .itemType(accountsRequest.getItemType())
                .type(accountsRequest.getType())
                .parentItems(Mapper.convertLongListToCommaSeparatedString(accountsRequest.getParentItems()))
                .build(), accountsRequest);
    }

    /**
     * Each id is added only when its list lacks it, and an empty list is replaced by a
     * single-element list, so repeated calls add no duplicates. For example, if
     * allowOnlyForUserTeams holds 4 and 5, group 6 is appended but group 5 leaves it unchanged.
     */
    public AccountsModel mapAddToUserGroup(Long userGroupId, AccountsModel existingAccountsModel, Long parentItemId) {

        List<Long> userTeamIds = Mapper.convertCommaStringToLongList(existingAccountsModel.getAllowOnlyForUserTeams());
        List<Long> parentItemIds = Mapper.convertCommaStringToLongList(existingAccountsModel.getParentItems());
        if(CollectionUtils.isNotEmpty(userTeamIds) && !userTeamIds.contains(userGroupId)) {
            userTeamIds.add(userGroupId);
        } else if(CollectionUtils.isEmpty(userTeamIds)) {
            userTeamIds = List.of(userGroupId);
        }

        if(CollectionUtils.isNotEmpty(parentItemIds) && !parentItemIds.contains(parentItemId)) {
            parentItemIds.add(parentItemId);
        } else if(CollectionUtils.isEmpty(parentItemIds)) {
            parentItemIds = List.of(parentItemId);
        }

        return existingAccountsModel.toBuilder()
                .parentItems(Mapper.convertLongListToCommaSeparatedString(parentItemIds))
                .allowOnlyForUserTeams(Mapper.convertLongListToCommaSeparatedString(userTeamIds))
                .build();
    }

    /**
     * Because the ids are Long objects, List.remove(Object) is chosen, which deletes the first
     * matching value rather than an index. An id that is not present leaves its list unchanged,
     * and empty lists are skipped.
     */
    public AccountsModel mapRemoveFromUserGroup(Long userGroupId, AccountsModel existingAccountsModel, Long parentItemId) {

        List<Long> userTeamIds = Mapper.convertCommaStringToLongList(existingAccountsModel.getAllowOnlyForUserTeams());
        List<Long> parentItemIds = Mapper.convertCommaStringToLongList(existingAccountsModel.getParentItems());
        if(CollectionUtils.isNotEmpty(userTeamIds)) {
            userTeamIds.remove(userGroupId);
        }

        if(CollectionUtils.isNotEmpty(parentItemIds)) {
            parentItemIds.remove(parentItemId);
        }

        return existingAccountsModel.toBuilder()
                .parentItems(Mapper.convertLongListToCommaSeparatedString(parentItemIds))
                .allowOnlyForUserTeams(Mapper.convertLongListToCommaSeparatedString(userTeamIds))
                .build();
    }

    /**
     * The reverse of the request mapping: comma-separated strings become Long lists again before
     * the shared BaseMapper step.
     */
    public AccountsResponse map(AccountsModel accountsModel) {
        return super.map(AccountsResponse.builder()
                .name(accountsModel.getName())
                .userTeamId(accountsModel.getUserTeamId())
                .description(accountsModel.getDescription())
                .poc(accountsModel.getPoc())
                .email(accountsModel.getEmail())
                .allowOnlyForUserTeams(Mapper.convertCommaStringToLongList(accountsModel.getAllowOnlyForUserTeams()))
                .type(accountsModel.getType())
                .itemType(accountsModel.getItemType())
                .parentItems(Mapper.convertCommaStringToLongList(accountsModel.getParentItems()))
                .build(), accountsModel);
    }

    /**
     * Returns only ACCOUNT responses, with each TEAM and CLIENT attached under every parent found
     * among the same input models.
     */
    public List<AccountsResponse> map(List<AccountsModel> accountModels) {
        List<AccountsResponse> accountsResponseList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(accountModels)) {
            // Collectors.toMap throws IllegalStateException if two models share an id. Its default
            // HashMap also means the returned list follows no input order.
            Map<Long, AccountsResponse> accountsResponseMap = accountModels.stream()
                    .collect(Collectors.toMap(BaseRepositoryModel::getId, this::map));

            // Top-level accounts are returned; teams and clients are attached to their parents
            accountsResponseMap.forEach((key, accountsResponse) -> {
                // Nesting does not depend on iteration order, because each entry is the same
                // response object that is later returned or attached. For example, account 1, team
                // 2 with parent 1, and client 3 with parent 2 yield [account 1], with team 2 under
                // it and client 3 under team 2.
                switch (accountsResponse.getType()) {
                    case ACCOUNT:
                        accountsResponseList.add(accountsResponse);
                        break;

                    case TEAM:
                    case CLIENT:
                        // A null parent list counts as no parents, so a team or client whose
                        // parents are all missing from the input appears nowhere in the result.
                        Optional.ofNullable(accountsResponse.getParentItems()).orElse(Collections.emptyList())
                                .forEach(item -> {
                                    AccountsResponse parentAccountsResponse = accountsResponseMap.get(item);
                                    if (Objects.nonNull(parentAccountsResponse)) {
                                        // The TEAM and CLIENT cases share one branch, so the type
                                        // is checked again to choose the collection on the parent.
                                        if (AccountsModel.AccountType.TEAM.equals(accountsResponse.getType())) {
                                            parentAccountsResponse.addTeam(accountsResponse);
                                        } else {
                                            parentAccountsResponse.addClient(accountsResponse);
                                        }
                                    }
                                });
                        break;

                    default:
                        break;
                }
            });

        }
        return accountsResponseList;
    }

    /**
     * subTotal is totalAmount plus the sum of the additional item totals. For example, 100 with
     * items of 20 and 5 gives 125, while totalAmount itself is copied unchanged.
     */
    public InvoiceResponses.InvoiceResponse map(InvoiceModel invoiceModel) {
        return InvoiceResponses.InvoiceResponse.builder()
                .id(invoiceModel.getId())
                .invoiceNumber(invoiceModel.getInvoiceNumber())
                .totalAmount(invoiceModel.getTotalAmount())
                .subTotal(invoiceModel.getTotalAmount() + getAddtionalCost(invoiceModel.getAdditionalItems()))
                .paidAmount(invoiceModel.getPaidAmount())
                .invoiceMonthYear(DateUtils.toLocalDateTime(invoiceModel.getInvoiceMonthYear()))
                .additionalItems(invoiceModel.getAdditionalItems())
                .type(invoiceModel.getType())
                .ratePerUser(invoiceModel.getRatePerUser())
                .approvedBy(invoiceModel.getApprovedBy())
                .closedBy(invoiceModel.getClosedBy())
                .name(invoiceModel.getName())
                .description(invoiceModel.getDescription())
                .usersMap(jsonUtils.convertStringToLongMap(invoiceModel.getUsersMap()))
                .invoiceDateTime(DateUtils.toLocalDateTime(invoiceModel.getInvoiceDateTime()))
                .revisedInvoiceDateTime(DateUtils.toLocalDateTime(invoiceModel.getRevisedInvoiceDateTime()))
                .status(invoiceModel.getStatus().toString())
                .build();

    }

    /**
     * Returns 0 when there is no additional-items object or it has no items, so a plain invoice's
     * subTotal equals its totalAmount.
     */
    private double getAddtionalCost(InvoiceModel.AdditionalItems additionalItems) {
        if (Objects.nonNull(additionalItems) && CollectionUtils.isNotEmpty(additionalItems.getItems())) {
            return additionalItems.getItems().stream().mapToDouble(InvoiceModel.AdditionalItems.Item::getTotalAmount).sum();
        }
        return 0;
    }

    /**
     * The id, along with every listed field, is overwritten from the request. totalAmount,
     * paidAmount, approvedBy and closedBy are not set here, so they keep the values of the model
     * passed in.
     */
    public InvoiceModel map(InvoiceModel invoiceModel, InvoiceRequest invoiceRequest) {
        return invoiceModel.toBuilder()
                .id(invoiceRequest.getId())
                .invoiceNumber(invoiceRequest.getInvoiceNumber())
                .invoiceMonthYear(DateUtils.toTimeStamp(invoiceRequest.getInvoiceMonthYear()))
                .additionalItems(invoiceRequest.getAdditionalItems())
                .type(invoiceRequest.getType())
                .ratePerUser(invoiceRequest.getRatePerUser())
                .name(invoiceRequest.getName())
                .description(invoiceRequest.getDescription())
                .usersMap(jsonUtils.convert(invoiceRequest.getUsersMap()))
                .invoiceDateTime(DateUtils.toTimeStamp(invoiceRequest.getInvoiceDateTime()))
                .revisedInvoiceDateTime(DateUtils.toTimeStamp(invoiceRequest.getRevisedInvoiceDateTime()))
                .status(InvoiceModel.Status.valueFromString(invoiceRequest.getStatus()))
                .build();
    }

    /**
     * Used for new invoices, where the fields this mapping does not set stay at the builder
     * defaults.
     */
    public InvoiceModel map(InvoiceRequest invoiceRequest) {
        return map(InvoiceModel.builder().build(), invoiceRequest);
    }

    /**
     * Returns the parent first, when one exists, and then the account itself. Each is built as a
     * separate top-level ACCOUNT with no parentItems link between them.
     */
    public static List<AccountsModel> map(ExtAccountsResponse.Account extAccount) {
        List<AccountsModel> accountsModels = new ArrayList<>();
        if (Objects.nonNull(extAccount.getParent())) {
            accountsModels.add(getAccountModel(extAccount.getParent().getName(), extAccount.getParent().getId(),
                    extAccount.getParent().isDeleted()));
        }
        accountsModels.add(getAccountModel(extAccount.getName(), extAccount.getId(), extAccount.isDeleted()));
        return accountsModels;
    }

    /**
     * Every model built here gets the same fixed userTeamId and item type, whatever the external
     * record holds. Only the name, the external id and the deleted flag come from the input.
     */
    private static AccountsModel getAccountModel(String name, String id, boolean isDeleted) {
        return AccountsModel.builder()
                .name(name)
                .userTeamId(1000L)
                .source(AccountsModel.Source.SALES_FORCE)
                .extAccountId(id)
                .type(AccountsModel.AccountType.ACCOUNT)
                .deleted(isDeleted)
                .itemType("BILLABLE")
                .build();
    }
}
