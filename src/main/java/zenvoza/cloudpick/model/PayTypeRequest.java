package zenvoza.cloudpick.model;

import java.util.List;

/**
 * Reply of the pay type list offered for a recharge order.
 */
public class PayTypeRequest {

    private String code;
    private String message;
    private List<PayTypeBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<PayTypeBean> getData() {
        return data;
    }
}
