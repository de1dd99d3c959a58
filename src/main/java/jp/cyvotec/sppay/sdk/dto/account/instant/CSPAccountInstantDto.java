/*
 * Carries the input of an instant bank account register or modify: the bank account's details,
 * whether the bank's web page step is needed, the input-information query result, and the delegate
 * that shows the page. It extends CSPAccountDto, so that class's account fields come along too.
 * Every field starts null, and each setter stores its reference as given, with nothing checked or
 * copied.
 */
package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.api.account.instant.CSPAccountInstantDelegate;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Request of the instant (bank) account register/modify.
 */
public class CSPAccountInstantDto extends CSPAccountDto {

    /** Bank code */
    private String bankCode = null;

    /** Branch code */
    private String branchCode = null;

    /** Deposit type (1: ordinary, 2: current) */
    private String depositType = null;

    /** Account holder name */
    private String accountName = null;

    /** false: register without the bank's web page */
    private Boolean isRequiredTransfer = null;

    /** Result of the input-information query: which fields the bank needs */
    private CSPAccountInstantInputInformationQueryResultDto inputInformationQueryResultDto = null;

    /** Shows the bank's web page */
    private CSPAccountInstantDelegate delegate = null;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getDepositType() {
        return depositType;
    }

    /**
     * The deposit type is kept as the string "1" or "2", not as a number, so compare it as text.
     */
    public void setDepositType(String depositType) {
        this.depositType = depositType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * The flag is a boxed Boolean, so it has three states and is null until set. Assigning it
     * straight to a boolean throws NullPointerException, so callers must handle null first.
     */
    public Boolean getIsRequiredTransfer() {
        return isRequiredTransfer;
    }

    public void setIsRequiredTransfer(Boolean isRequiredTransfer) {
        this.isRequiredTransfer = isRequiredTransfer;
    }

    public CSPAccountInstantInputInformationQueryResultDto getInputInformationQueryResultDto() {
        return inputInformationQueryResultDto;
    }

    /**
     * Stores the reference as given, so later changes to that result object show through here.
     */
    public void setInputInformationQueryResultDto(CSPAccountInstantInputInformationQueryResultDto inputInformationQueryResultDto) {
        this.inputInformationQueryResultDto = inputInformationQueryResultDto;
    }

    public CSPAccountInstantDelegate getDelegate() {
        return delegate;
    }

    /**
     * Per CSPAccountInstantDelegate, showWebPage runs on the thread executing the API, and that
     * thread then waits until the page activity closes. The delegate must therefore start the
     * activity and return, not block.
     */
    public void setDelegate(CSPAccountInstantDelegate delegate) {
        this.delegate = delegate;
    }
}
