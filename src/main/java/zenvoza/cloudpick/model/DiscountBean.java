/*
 * Describes one marketing discount: its id, type, template type, name, amount, quantity, frequency
 * and cut. The fields are public and also have matching accessors. isCombo() checks the template
 * type against the combo constant.
 */
package zenvoza.cloudpick.model;

public class DiscountBean {

  public static final String MKT_TYPE_COUPON = "COUPON";//优惠券
  public static final String MKT_TYPE_ACTIVITY = "ACTIVITY";//营销
  public static final String MKT_TYPE_CARD = "CARD";//购物卡
  /**
   * isCombo() compares mktTemplateType with this constant. It is a constant value, not a
   * per-instance field.
   */
  public static final String TemplateType = "combo";

  public boolean isShow = true;

  /**
   * Case-sensitive match: "combo" gives true, while null, "COMBO" or any other value gives false.
   */
  public boolean isCombo() {
    if (mktTemplateType != null) {
      return mktTemplateType.equals(TemplateType);
    }
    return false;
  }

  /**
   * A new instance has quantity 1, while frequency and cut start at 0 and discountAmt at 0.0.
   */
  public int quantity = 1;
  public int frequency;
  public String mktId;
  public String mktType;
  public String mktTemplateType;
  public String mktName;
  /**
   * Stored as a float, so an amount such as 0.1 is held only approximately.
   */
  public float discountAmt;
  public int cut;

  public int getFrequency() {
    return frequency;
  }

  public void setFrequency(int frequency) {
    this.frequency = frequency;
  }

  public String getMktId() {
    return mktId;
  }

  public void setMktId(String mktId) {
    this.mktId = mktId;
  }

  public String getMktType() {
    return mktType;
  }

  public void setMktType(String mktType) {
    this.mktType = mktType;
  }

  public String getMktTemplateType() {
    return mktTemplateType;
  }

  public void setMktTemplateType(String mktTemplateType) {
    this.mktTemplateType = mktTemplateType;
  }

  public String getMktName() {
    return mktName;
  }

  public void setMktName(String mktName) {
    this.mktName = mktName;
  }

  public float getDiscountAmt() {
    return discountAmt;
  }

  public void setDiscountAmt(float discountAmt) {
    this.discountAmt = discountAmt;
  }

  public int getQuantity() {
    return quantity;
  }

  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }

  public int getCut() {
    return cut;
  }

  public void setCut(int cut) {
    this.cut = cut;
  }

  public static String getTemplateType() {
    return TemplateType;
  }
}
