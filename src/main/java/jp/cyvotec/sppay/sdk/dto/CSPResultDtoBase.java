package jp.cyvotec.sppay.sdk.dto;

/**
 * Common part of every API result. The field names are the JSON names of the server's reply.
 */
public class CSPResultDtoBase implements CSPDto {

    /** true when the API succeeded */
    private boolean result = false;
    /** Status code of the server's reply (200 on success), null for the SDK's own errors */
    private Integer statusCode = null;
    /** Error message */
    private String errorMessage = null;
    /** Error code (the SDK's E2000xx or the server's) */
    private String developmentMessage = null;
    /** Further error information */
    private String moreInfo = null;
    /** Processing date */
    private String processingDate = null;
    /** Transaction ID */
    private String transactionId = null;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getDevelopmentMessage() {
        return developmentMessage;
    }

    public void setDevelopmentMessage(String developmentMessage) {
        this.developmentMessage = developmentMessage;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }

    public String getProcessingDate() {
        return processingDate;
    }

    public void setProcessingDate(String processingDate) {
        this.processingDate = processingDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
