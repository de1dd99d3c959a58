/*
 * Defines the feedback categories, each with a code string, a string-resource label and an ARGB
 * color; labels resolve through a Context, so matching by label depends on the current locale.
 */
package zenvoza.cloudpick.utils.enums;

import android.content.Context;

import zenvoza.cloudpick.R;

public enum FeedbackTypeEnum {
    Feedback_1 ("1",R.string.tv_feedback_type_advice, 0xFF10AEFF),
    Feedback_2 ("2",R.string.tv_feedback_type_problem, 0xFFF3524F),
    Feedback_3 ("3",R.string.tv_feedback_type_order, 0xFF009450),
    Feedback_4 ("4",R.string.tv_feedback_type_complaints, 0xFF58468C)
    ;
    private final String code;
    private final int name;
    private int  color;

    FeedbackTypeEnum(String code, int name, int color){
        this.code = code;
        this.name = name;
        this.color = color;
    }

    public String getCode() { return code; }

    public int getName() { return name; }

    public int getColor() { return color; }

    /**
     * Offers only three labels, for types 1, 2 and 4 in that order, so type 3 never appears in
     * this list.
     */
    public static String[] getTypes(Context context){
        return new String[]{
                context.getResources().getString(Feedback_1.getName())
                , context.getResources().getString(Feedback_2.getName())
                , context.getResources().getString(Feedback_4.getName())
        };

    }

    /**
     * Compares typeName with each resolved label in declaration order; a null typeName throws, and
     * no match yields code 1.
     */
    public static String getCode(Context context, String typeName) {
        for (FeedbackTypeEnum fte : FeedbackTypeEnum.values()) {
            if (typeName.equals(context.getResources().getString(fte.name))) {
                return fte.code;
            }
        }
        return "1";
    }

    /**
     * Builds the constant name from the code, so get("3") gives Feedback_3; an unknown or null
     * code makes valueOf throw, which is logged and mapped to Feedback_1.
     */
    public static FeedbackTypeEnum get(String code) {
        try {
            return Enum.valueOf(FeedbackTypeEnum.class, "Feedback_"+code);
        } catch (Exception e){
            e.printStackTrace();
            return FeedbackTypeEnum.Feedback_1;
        }
    }
}
