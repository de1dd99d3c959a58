/*
 * Maps bank cards to a display bundle: a card-bin string, a drawable resource id and an opaque
 * ARGB background color. Callers reach the bundle through getInfo with a card number.
 */
package zenvoza.cloudpick.utils.enums;

import zenvoza.cloudpick.R;

public enum BankCardEnum {
    BANK_00 ("", R.drawable.bank_00, 0xFFF13030),
    BANK_01 ("", R.drawable.bank_01, 0xFFC9B3A7),
    BANK_02 ("", R.drawable.bank_02, 0xFF302A72),
    BANK_03 ("" , R.drawable.bank_03, 0xFF179061),
    BANK_04 ("" , R.drawable.bank_04, 0xFF009A61),
    BANK_05 ("" , R.drawable.bank_05, 0xFF5C6E0E),
    BANK_06 ("" , R.drawable.bank_06, 0xFF014099),
    BANK_07 ("" , R.drawable.bank_07, 0xFFE70012),
    BANK_08 ("" , R.drawable.bank_08, 0xFFABC227),
    BANK_09 ("" , R.drawable.bank_09, 0xFF149244),
    BANK_DEFAULT ("", R.drawable.bank_default, 0xFF6785C1),
    ;

    private String cardBin;
    private int  resId;
    private int  bgColor;

    BankCardEnum(String cardBin, int resId, int bgColor) {
        this.cardBin = cardBin;
        this.resId = resId;
        this.bgColor = bgColor;
    }

    public String getCardBin() {
        return cardBin;
    }

    public int getResId() {
        return resId;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * Returns BANK_DEFAULT for every cardNo, null or empty included, because the body never reads
     * the argument; BANK_00 to BANK_09 are reachable only by naming them directly.
     */
    public static BankCardEnum getInfo(String cardNo){


        return BANK_DEFAULT;
    }
}
