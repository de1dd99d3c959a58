/*
 * Holds the answer to a query about which inputs an instant account registration needs. It keeps a
 * bank code and four Boolean flags, one each for the branch code, deposit type, account number and
 * account name. It adds no logic of its own to the result base it extends.
 */
package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * 即時口座必須入力情報照会結果Dto。
 *
 */
public class CSPAccountInstantInputInformationQueryResultDto extends CSPAccountResultDto {

    /** 金融機関コード/ゆうちょコード */
    private String bankCode = null;

    /** 支店コード/通帳記号最初の3桁の入力要否 */
    private Boolean branchCodeFlag = null;

    /** 預金種別/通帳記号4桁目の入力要否 */
    private Boolean depositTypeFlag = null;

    /** 口座番号/通帳番号の入力要否 */
    private Boolean accountNumFlag = null;

    /** 口座名義/通帳頭の入力要否 */
    private Boolean accountNameFlag = null;

    /**
     * 金融機関コード/ゆうちょコードを取得する。
     */
    public String getBankCode() {
        // Returns null until setBankCode is called.
        return bankCode;
    }

    /**
     * 金融機関コード/ゆうちょコードを設定する。
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * 支店コード/通帳記号最初の3桁の入力要否を取得する。
     */
    public Boolean getBranchCodeFlag() {
        // Returns the Boolean wrapper as stored, so an unset flag gives null, and unboxing it into
        // a boolean throws NullPointerException.
        return branchCodeFlag;
    }

    /**
     * 支店コード/通帳記号最初の3桁の入力要否を設定する。
     */
    public void setBranchCodeFlag(Boolean branchCodeFlag) {
        // Null, true and false are stored as given, with no check.
        this.branchCodeFlag = branchCodeFlag;
    }

    /**
     * 預金種別/通帳記号4桁目の入力要否を取得する。
     */
    public Boolean getDepositTypeFlag() {
        return depositTypeFlag;
    }

    /**
     * 預金種別/通帳記号4桁目の入力要否を設定する。
     */
    public void setDepositTypeFlag(Boolean depositTypeFlag) {
        this.depositTypeFlag = depositTypeFlag;
    }

    /**
     * 口座番号/通帳番号の入力要否を取得する。
     */
    public Boolean getAccountNumFlag() {
        return accountNumFlag;
    }

    /**
     * 口座番号/通帳番号の入力要否を設定する。
     */
    public void setAccountNumFlag(Boolean accountNumFlag) {
        this.accountNumFlag = accountNumFlag;
    }

    /**
     * 口座名義/通帳頭の入力要否を取得する。
     */
    public Boolean getAccountNameFlag() {
        return accountNameFlag;
    }

    /**
     * 口座名義/通帳頭の入力要否を設定する。
     */
    public void setAccountNameFlag(Boolean accountNameFlag) {
        this.accountNameFlag = accountNameFlag;
    }
}
