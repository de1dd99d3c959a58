package zenvoza.cloudpick.model;

/**
 * One points exchange. score is the points spent and may come negative; the list shows its
 * absolute value.
 */
public class ExchangeRecordBean {

    private String exchangeTime;
    private String productName;
    private int score;
    private String indexImg;

    public String getExchangeTime() {
        return exchangeTime;
    }

    public String getProductName() {
        return productName;
    }

    public int getScore() {
        return score;
    }

    public String getIndexImg() {
        return indexImg;
    }
}
