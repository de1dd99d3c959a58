/*
 * Holds one JSON response as plain fields: an action, a block of additional data, a fraud result,
 * reference and result strings, a refusal reason and an amount. Gson fills these fields, and each
 * nested static class matches one nested JSON object. Every method only reads or writes a single
 * field, and nothing is validated or derived. Any key missing from the response leaves its object
 * or String field null and its int field 0.
 */
package zenvoza.cloudpick.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so all state comes from the setters or from
 * reflective field population.
 */
public class SignRequestInfoBean {

    /**
     * Null when the response carries no "action" object; no accessor here checks for that.
     */
    private Action   action;
    private AdditionalDataBean additionalData;
    private FraudResultBean    fraudResult;
    /**
     * Stored exactly as received; no format or length rule is enforced.
     */
    private String pspReference;
    private String resultCode;
    private String refusalReason;
    /**
     * Independent of AdditionalDataBean.merchantReference: the two are separate fields filled from
     * different JSON keys, and setting one never updates the other.
     */
    private String merchantReference;
    /**
     * Nested amount object; stays null if the response has no "amount" key.
     */
    private AmountBean amount;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public AdditionalDataBean getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(AdditionalDataBean additionalData) {
        this.additionalData = additionalData;
    }

    public FraudResultBean getFraudResult() {
        return fraudResult;
    }

    public void setFraudResult(FraudResultBean fraudResult) {
        this.fraudResult = fraudResult;
    }

    public String getPspReference() {
        return pspReference;
    }

    public void setPspReference(String pspReference) {
        this.pspReference = pspReference;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getRefusalReason() {
        return refusalReason;
    }

    public void setRefusalReason(String refusalReason) {
        this.refusalReason = refusalReason;
    }

    public AmountBean getAmount() {
        return amount;
    }

    public void setAmount(AmountBean amount) {
        this.amount = amount;
    }

    public String getMerchantReference() {
        return merchantReference;
    }

    public void setMerchantReference(String merchantReference) {
        this.merchantReference = merchantReference;
    }

    /**
     * Pairs a currency string with an int value exactly as received, with no scaling or
     * conversion. For example {"currency":"EUR","value":1000} yields currency "EUR" and value
     * 1000.
     */
    public static class AmountBean {

        private String currency;
        /**
         * An int, unlike AdditionalDataBean.authorisedAmountValue, which keeps its amount as a
         * String. A missing key leaves 0, which cannot be told apart from a real zero.
         */
        private int value;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Five independent strings. Nothing here ties which of url, paymentData or token is filled to
     * the value of type, so callers have to check each one for null themselves.
     */
    public static class Action {

        private String type;
        private String url;
        private String paymentData;
        private String paymentMethodType;
        private String token;


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPaymentData() {
            return paymentData;
        }

        public void setPaymentData(String paymentData) {
            this.paymentData = paymentData;
        }

        public String getPaymentMethodType() {
            return paymentMethodType;
        }

        public void setPaymentMethodType(String paymentMethodType) {
            this.paymentMethodType = paymentMethodType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Holds an overall accountScore next to a list of per-check results. The class never sums or
     * compares the per-check scores against the overall one.
     */
    public static class FraudResultBean {

        /**
         * A primitive int, so an absent key reads back as 0.
         */
        private int accountScore;
        private List<ResultsBean> results;

        public int getAccountScore() {
            return accountScore;
        }

        public void setAccountScore(int accountScore) {
            this.accountScore = accountScore;
        }

        /**
         * Returns the stored list reference itself rather than a copy, so a caller that modifies
         * it changes this bean's state. It is null when the key is absent.
         */
        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * Each list element wraps exactly one FraudCheckResultBean, which matches JSON where every
         * array entry is an object holding a single key.
         */
        public static class ResultsBean {

            private FraudCheckResultBean FraudCheckResult;

            public FraudCheckResultBean getFraudCheckResult() {
                return FraudCheckResult;
            }

            public void setFraudCheckResult(FraudCheckResultBean FraudCheckResult) {
                this.FraudCheckResult = FraudCheckResult;
            }

            public static class FraudCheckResultBean {

                /**
                 * accountScore and checkId are ints that default to 0 when absent. name stays
                 * null.
                 */
                private int accountScore;
                private int checkId;
                private String name;

                public int getAccountScore() {
                    return accountScore;
                }

                public void setAccountScore(int accountScore) {
                    this.accountScore = accountScore;
                }

                public int getCheckId() {
                    return checkId;
                }

                public void setCheckId(int checkId) {
                    this.checkId = checkId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    public static class AdditionalDataBean {

        /**
         * Each annotation binds one dotted key to the field below it. For example,
         * "recurring.shopperReference" fills recurringShopperReference.
         */
        @SerializedName("recurring.contractTypes")
        private String recurringContractTypes;
        @SerializedName("recurring.recurringDetailReference")
        private String recurringRecurringDetailReference;
        @SerializedName("recurring.shopperReference")
        private String recurringShopperReference;
        /**
         * Only keys under the retry.attempt1 prefix are mapped. Gson skips unknown keys by
         * default, so keys for other attempts are dropped silently.
         */
        @SerializedName("retry.attempt1.acquirer")
        private String retryAttempt1Acquirer;
        @SerializedName("retry.attempt1.acquirerAccount")
        private String retryAttempt1AcquirerAccount;
        @SerializedName("retry.attempt1.avsResultRaw")
        private String retryAttempt1AvsResultRaw;
        @SerializedName("retry.attempt1.rawResponse")
        private String retryAttempt1RawResponse;
        @SerializedName("retry.attempt1.responseCode")
        private String retryAttempt1ResponseCode;
        @SerializedName("retry.attempt1.shopperInteraction")
        private String retryAttempt1ShopperInteraction;

        /**
         * From here on, no field carries an annotation, so each field's name must match its JSON
         * key character for character.
         */
        private String liabilityShift;
        private String authCode;
        private String avsResult;
        private String cardSummary;
        private String refusalReasonRaw;
        private String eci;

        private String acquirerAccountCode;
        private String expiryDate;
        private String xid;
        private String cavvAlgorithm;
        private String recurringProcessingModel;
        private String cardBin;

        /**
         * Kept as a String, not a boolean, as are threeDOffered and threeDAuthenticated. Nothing
         * here converts or interprets them.
         */
        private String fraudManualReview;
        private String cardHolderName;

        private String threeDOffered;

        private String authorisationMid;
        /**
         * A String, separate from the outer AmountBean.value int. Neither is parsed from or
         * checked against the other.
         */
        private String authorisedAmountValue;
        private String acquirerReference;
        private String issuerCountry;
        private String authorisedAmountCurrency;
        private String cvcResult;
        private String cavv;
        private String avsResultRaw;
        private String threeDAuthenticatedResponse;
        /**
         * Separate from the outer SignRequestInfoBean.merchantReference. The two may differ or be
         * null independently.
         */
        private String merchantReference;
        private String threeDAuthenticated;
        private String cvcResultRaw;
        private String paymentMethodVariant;
        private String paymentMethod;
        private String fraudResultType;
        private String acquirerCode;
        private String threeDOfferedResponse;

        public String getAvsResult() {
            return avsResult;
        }

        public void setAvsResult(String avsResult) {
            this.avsResult = avsResult;
        }

        public String getCardSummary() {
            return cardSummary;
        }

        public void setCardSummary(String cardSummary) {
            this.cardSummary = cardSummary;
        }

        /**
         * Accessors for the annotated fields keep these names as they stand. Gson binds to the
         * fields, not to these methods, so renaming them changes no parsing but would break any
         * callers.
         */
        public String get_$RetryAttempt1AvsResultRaw140() {
            return retryAttempt1AvsResultRaw;
        }

        public void set_$RetryAttempt1AvsResultRaw140(String retryAttempt1AvsResultRaw) {
            this.retryAttempt1AvsResultRaw = retryAttempt1AvsResultRaw;
        }

        public String getRefusalReasonRaw() {
            return refusalReasonRaw;
        }

        public void setRefusalReasonRaw(String refusalReasonRaw) {
            this.refusalReasonRaw = refusalReasonRaw;
        }

        public String getEci() {
            return eci;
        }

        public void setEci(String eci) {
            this.eci = eci;
        }

        public String getAcquirerAccountCode() {
            return acquirerAccountCode;
        }

        public void setAcquirerAccountCode(String acquirerAccountCode) {
            this.acquirerAccountCode = acquirerAccountCode;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getXid() {
            return xid;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }

        public String getCavvAlgorithm() {
            return cavvAlgorithm;
        }

        public void setCavvAlgorithm(String cavvAlgorithm) {
            this.cavvAlgorithm = cavvAlgorithm;
        }

        /**
         * Same pattern: the JSON key lives on the field's annotation, and this pair only exposes
         * recurringContractTypes.
         */
        public String get_$RecurringContractTypes287() {
            return recurringContractTypes;
        }

        public void set_$RecurringContractTypes287(String recurringContractTypes) {
            this.recurringContractTypes = recurringContractTypes;
        }

        public String getCardBin() {
            return cardBin;
        }

        public void setCardBin(String cardBin) {
            this.cardBin = cardBin;
        }

        public String get_$RecurringRecurringDetailReference174() {
            return recurringRecurringDetailReference;
        }

        public void set_$RecurringRecurringDetailReference174(String recurringRecurringDetailReference) {
            this.recurringRecurringDetailReference = recurringRecurringDetailReference;
        }

        public String getRecurringProcessingModel() {
            return recurringProcessingModel;
        }

        public void setRecurringProcessingModel(String recurringProcessingModel) {
            this.recurringProcessingModel = recurringProcessingModel;
        }

        public String getThreeDAuthenticated() {
            return threeDAuthenticated;
        }

        public void setThreeDAuthenticated(String threeDAuthenticated) {
            this.threeDAuthenticated = threeDAuthenticated;
        }

        public String getCvcResultRaw() {
            return cvcResultRaw;
        }

        public void setCvcResultRaw(String cvcResultRaw) {
            this.cvcResultRaw = cvcResultRaw;
        }

        public String getPaymentMethodVariant() {
            return paymentMethodVariant;
        }

        public void setPaymentMethodVariant(String paymentMethodVariant) {
            this.paymentMethodVariant = paymentMethodVariant;
        }

        public String getMerchantReference() {
            return merchantReference;
        }

        public void setMerchantReference(String merchantReference) {
            this.merchantReference = merchantReference;
        }

        public String getAcquirerReference() {
            return acquirerReference;
        }

        public void setAcquirerReference(String acquirerReference) {
            this.acquirerReference = acquirerReference;
        }

        public String getLiabilityShift() {
            return liabilityShift;
        }

        public void setLiabilityShift(String liabilityShift) {
            this.liabilityShift = liabilityShift;
        }

        public String getFraudResultType() {
            return fraudResultType;
        }

        public void setFraudResultType(String fraudResultType) {
            this.fraudResultType = fraudResultType;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getCardHolderName() {
            return cardHolderName;
        }

        public void setCardHolderName(String cardHolderName) {
            this.cardHolderName = cardHolderName;
        }

        public String getFraudManualReview() {
            return fraudManualReview;
        }

        public void setFraudManualReview(String fraudManualReview) {
            this.fraudManualReview = fraudManualReview;
        }

        /**
         * Reads and writes the field mapped from "retry.attempt1.acquirerAccount". The method name
         * plays no part in the mapping.
         */
        public String get_$RetryAttempt1AcquirerAccount126() {
            return retryAttempt1AcquirerAccount;
        }

        public void set_$RetryAttempt1AcquirerAccount126(String retryAttempt1AcquirerAccount) {
            this.retryAttempt1AcquirerAccount = retryAttempt1AcquirerAccount;
        }

        public String getThreeDOffered() {
            return threeDOffered;
        }

        public void setThreeDOffered(String threeDOffered) {
            this.threeDOffered = threeDOffered;
        }

        public String get_$RetryAttempt1Acquirer304() {
            return retryAttempt1Acquirer;
        }

        public void set_$RetryAttempt1Acquirer304(String retryAttempt1Acquirer) {
            this.retryAttempt1Acquirer = retryAttempt1Acquirer;
        }

        public String getThreeDOfferedResponse() {
            return threeDOfferedResponse;
        }

        public void setThreeDOfferedResponse(String threeDOfferedResponse) {
            this.threeDOfferedResponse = threeDOfferedResponse;
        }

        public String getAuthorisationMid() {
            return authorisationMid;
        }

        public void setAuthorisationMid(String authorisationMid) {
            this.authorisationMid = authorisationMid;
        }

        public String getAuthorisedAmountValue() {
            return authorisedAmountValue;
        }

        public void setAuthorisedAmountValue(String authorisedAmountValue) {
            this.authorisedAmountValue = authorisedAmountValue;
        }

        public String getIssuerCountry() {
            return issuerCountry;
        }

        public void setIssuerCountry(String issuerCountry) {
            this.issuerCountry = issuerCountry;
        }

        public String getCvcResult() {
            return cvcResult;
        }

        public void setCvcResult(String cvcResult) {
            this.cvcResult = cvcResult;
        }

        public String getCavv() {
            return cavv;
        }

        public void setCavv(String cavv) {
            this.cavv = cavv;
        }

        public String get_$RetryAttempt1ResponseCode34() {
            return retryAttempt1ResponseCode;
        }

        public void set_$RetryAttempt1ResponseCode34(String retryAttempt1ResponseCode) {
            this.retryAttempt1ResponseCode = retryAttempt1ResponseCode;
        }

        public String getAuthorisedAmountCurrency() {
            return authorisedAmountCurrency;
        }

        public void setAuthorisedAmountCurrency(String authorisedAmountCurrency) {
            this.authorisedAmountCurrency = authorisedAmountCurrency;
        }

        public String getThreeDAuthenticatedResponse() {
            return threeDAuthenticatedResponse;
        }

        public void setThreeDAuthenticatedResponse(String threeDAuthenticatedResponse) {
            this.threeDAuthenticatedResponse = threeDAuthenticatedResponse;
        }

        public String getAvsResultRaw() {
            return avsResultRaw;
        }

        public void setAvsResultRaw(String avsResultRaw) {
            this.avsResultRaw = avsResultRaw;
        }

        public String get_$RetryAttempt1RawResponse290() {
            return retryAttempt1RawResponse;
        }

        public void set_$RetryAttempt1RawResponse290(String retryAttempt1RawResponse) {
            this.retryAttempt1RawResponse = retryAttempt1RawResponse;
        }

        public String get_$RetryAttempt1ShopperInteraction179() {
            return retryAttempt1ShopperInteraction;
        }

        public void set_$RetryAttempt1ShopperInteraction179(String retryAttempt1ShopperInteraction) {
            this.retryAttempt1ShopperInteraction = retryAttempt1ShopperInteraction;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String get_$RecurringShopperReference205() {
            return recurringShopperReference;
        }

        public void set_$RecurringShopperReference205(String recurringShopperReference) {
            this.recurringShopperReference = recurringShopperReference;
        }

        public String getAcquirerCode() {
            return acquirerCode;
        }

        public void setAcquirerCode(String acquirerCode) {
            this.acquirerCode = acquirerCode;
        }
    }
}
