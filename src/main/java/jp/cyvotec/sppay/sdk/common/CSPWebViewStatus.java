package jp.cyvotec.sppay.sdk.common;

/**
 * Outcome of a web page activity, handed to the waiting connector thread.
 * result false without an error code means the page was cancelled.
 */
public class CSPWebViewStatus {

    private boolean result = false;
    private Integer errorCode = null;
    private String description = null;
    private String resultData = null;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
