package jp.cyvotec.sppay.sdk.api;

import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * An SDK API as the caller sees it: fill {@link #getDto()}, call {@link #execute()} off the UI
 * thread, then read {@link #getResultDto()}.
 */
public interface CSPApi<I extends CSPDto, O extends CSPResultDtoBase> {

    /**
     * Runs the API synchronously.
     *
     * @return true on success
     */
    boolean execute();

    /**
     * @return the request DTO
     */
    I getDto();

    /**
     * @return the result of the last execute()
     */
    O getResultDto();
}
