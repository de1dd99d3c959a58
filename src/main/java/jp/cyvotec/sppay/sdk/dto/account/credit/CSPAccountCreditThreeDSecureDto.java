/*
 * Builds a card-account registration query that also carries a 3-D Secure verification outcome.
 * The only constructor starts from an empty object and fills it in two steps: first it copies the
 * account and card values of a CSPAccountCreditDto through the inherited setters, then it copies
 * seven 3DS values from a CSPThreeDSecureVerifyResultDto. The merchantId and merchantUserId of the
 * verify result are not carried over. After construction the object behaves like any
 * CSPAccountCreditDto, with seven extra 3DS getters and setters.
 */
package jp.cyvotec.sppay.sdk.dto.account.credit;

import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureVerifyResultDto;

/**
 * 3Dセキュア対応カード口座登録クエリDto。
 *
 */
public class CSPAccountCreditThreeDSecureDto extends CSPAccountCreditDto {

    /** 3Dセキュア：ご注文番号 */
    private String threeDOrderNum = null;
    /** 3Dセキュア：メッセージバージョン */
    private String threeDMsgVerNum = null;
    /** 3Dセキュア：取引ID */
    private String threeDXId = null;
    /** 3Dセキュア：3Dセキュア認証結果 */
    private String threeDXStatus = null;
    /** 3Dセキュア：ECI */
    private String threeDEci = null;
    /** 3Dセキュア：CAVV */
    private String threeDCAVV = null;
    /** 3Dセキュア：CAVVアルゴリズム */
    private String threeDCavvAlgorithm = null;

    /**
     * CSPAccountCreditDtoと3DS認証結果のデータを設定する。
     *
     * @param dto
     *                 CSPAccountCreditDto
     * @param verifyDto
     *                 CSPThreeDSecureVerifyResultDto
     */
    public CSPAccountCreditThreeDSecureDto(CSPAccountCreditDto dto, CSPThreeDSecureVerifyResultDto verifyDto) {
        // Runs the no-argument parent constructor, so every field starts at its null default and
        // holds a value only once the copying below sets it.
        super();

        // 基底クラスのアクセサを使って設定する
        setAccountMethod(dto.getAccountMethod());
        // Both arguments must be non-null; a null dto throws NullPointerException here, before any
        // field is set.
        setAccountType(dto.getAccountType());
        setAccountNum(dto.getAccountNum());
        setActivation(dto.getActivation());
        setAccountLabel(dto.getAccountLabel());

        // These flags and the optional data below come from CSPAccountDto and are copied one by
        // one, so a new field added to that class stays null here unless a line is added for it.
        setExpiryDateFlag(dto.getExpiryDateFlag());
        setCardAttributeFlag(dto.getCardAttributeFlag());

        setOptionalData1(dto.getOptionalData1());
        setOptionalData2(dto.getOptionalData2());
        setOptionalData3(dto.getOptionalData3());
        setOptionalData4(dto.getOptionalData4());
        setOptionalData5(dto.getOptionalData5());

        // Boolean wrappers are copied as they are, so a null in the source stays null rather than
        // becoming false.
        setIsRequiredAuth(dto.getIsRequiredAuth());

        // The card values are copied unchanged, with no format check on the expiry date or
        // security code.
        setExpiryDate(dto.getExpiryDate());
        setCvv(dto.getCvv());
        setCardAttributeJudgeType(dto.getCardAttributeJudgeType());
        setIsThreeDSecure(dto.getIsThreeDSecure());
        // getDelegate returns the stored reference, so this object and the source dto share one
        // delegate instance.
        setDelegate(dto.getDelegate());

        // ThreeDSecureをセット
        setThreeDOrderNum(verifyDto.getThreeDOrderNum());
        // The 3DS values are read only after every account field has been copied, so a null
        // verifyDto throws here instead.
        setThreeDMsgVerNum(verifyDto.getThreeDMsgVerNum());
        setThreeDXId(verifyDto.getThreeDXId());
        setThreeDXStatus(verifyDto.getThreeDXStatus());
        setThreeDEci(verifyDto.getThreeDEci());
        setThreeDCAVV(verifyDto.getThreeDCAVV());
        setThreeDCavvAlgorithm(verifyDto.getThreeDCavvAlgorithm());
    }

    /**
     * 3Dセキュア：ご注文番号を取得する。
     * @return 3Dセキュア：ご注文番号
     */
    public String getThreeDOrderNum() {
        // Stays null unless the constructor's verifyDto supplied a value or the setter is called
        // later.
        return threeDOrderNum;
    }
    /**
     * 3Dセキュア：ご注文番号を設定する。
     * @param threeDOrderNum 3Dセキュア：ご注文番号
     */
    public void setThreeDOrderNum(String threeDOrderNum) {
        this.threeDOrderNum = threeDOrderNum;
    }
    /**
     * 3Dセキュア：メッセージバージョンを取得する。
     * @return 3Dセキュア：メッセージバージョン
     */
    public String getThreeDMsgVerNum() {
        return threeDMsgVerNum;
    }
    /**
     * 3Dセキュア：メッセージバージョンを設定する。
     * @param threeDMsgVerNum 3Dセキュア：メッセージバージョン
     */
    public void setThreeDMsgVerNum(String threeDMsgVerNum) {
        this.threeDMsgVerNum = threeDMsgVerNum;
    }
    /**
     * 3Dセキュア：取引IDを取得する。
     * @return 3Dセキュア：取引ID
     */
    public String getThreeDXId() {
        return threeDXId;
    }
    /**
     * 3Dセキュア：取引IDを設定する。
     * @param threeDXId 3Dセキュア：取引ID
     */
    public void setThreeDXId(String threeDXId) {
        this.threeDXId = threeDXId;
    }
    /**
     * 3Dセキュア：3Dセキュア認証結果を取得する。
     * @return 3Dセキュア：3Dセキュア認証結果
     */
    public String getThreeDXStatus() {
        return threeDXStatus;
    }
    /**
     * 3Dセキュア：3Dセキュア認証結果を設定する。
     * @param threeDXStatus 3Dセキュア：3Dセキュア認証結果
     */
    public void setThreeDXStatus(String threeDXStatus) {
        this.threeDXStatus = threeDXStatus;
    }
    /**
     * 3Dセキュア：ECIを取得する。
     * @return  3Dセキュア：ECI
     */
    public String getThreeDEci() {
        return threeDEci;
    }
    /**
     * 3Dセキュア：ECIを設定する。
     * @param threeDEci  3Dセキュア：ECI
     */
    public void setThreeDEci(String threeDEci) {
        this.threeDEci = threeDEci;
    }
    /**
     * 3Dセキュア：CAVVを取得する。
     * @return 3Dセキュア：CAVV
     */
    public String getThreeDCAVV() {
        return threeDCAVV;
    }
    /**
     * 3Dセキュア：CAVVを設定する。
     * @param threeDCAVV 3Dセキュア：CAVV
     */
    public void setThreeDCAVV(String threeDCAVV) {
        this.threeDCAVV = threeDCAVV;
    }
    /**
     * 3Dセキュア：CAVVアルゴリズムを取得する。
     * @return 3Dセキュア：CAVVアルゴリズム
     */
    public String getThreeDCavvAlgorithm() {
        return threeDCavvAlgorithm;
    }
    /**
     * 3Dセキュア：CAVVアルゴリズムを設定する。
     * @param threeDCavvAlgorithm 3Dセキュア：CAVVアルゴリズム
     */
    public void setThreeDCavvAlgorithm(String threeDCavvAlgorithm) {
        this.threeDCavvAlgorithm = threeDCavvAlgorithm;
    }
}
