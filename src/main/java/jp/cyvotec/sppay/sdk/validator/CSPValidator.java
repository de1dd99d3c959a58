package jp.cyvotec.sppay.sdk.validator;

/**
 * Checks an API request before it is sent.
 */
public interface CSPValidator<I, O> {

    /**
     * Checks inDto; on errors writes them into outDto.
     *
     * @return true when the request may be sent
     */
    boolean validate(I inDto, O outDto);
}
