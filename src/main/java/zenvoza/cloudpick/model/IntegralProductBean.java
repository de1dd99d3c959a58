package zenvoza.cloudpick.model;

import java.io.Serializable;

/**
 * A product that can be exchanged for points. num is the count already taken, so the stock left is
 * totalNum - num. Serializable because it travels as an intent extra to IntegralProductActivity.
 */
public class IntegralProductBean implements Serializable {

    private String productId;
    private String productName;
    private String productTitle;
    private String productDesc;
    /**
     * Text, or an image URL after a leading "#".
     */
    private String content;
    private String indexImg;
    private int score;
    private int totalNum;
    private int num;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getContent() {
        return content;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public int getScore() {
        return score;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getNum() {
        return num;
    }
}
