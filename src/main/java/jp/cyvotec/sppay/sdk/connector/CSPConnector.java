package jp.cyvotec.sppay.sdk.connector;

import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Sends an API request and fills its result (REST or the offline test connector).
 */
public interface CSPConnector {

    /**
     * Sends the request of apiKey and fills resultDto.
     *
     * @return true when the result is a success
     */
    boolean exchange(String apiKey, CSPDto dto, CSPResultDtoBase resultDto);

    /**
     * Runs the web step of transactionId (3-D Secure or the bank's page) and fills response.
     *
     * @return true when the web step succeeded
     */
    boolean transfer(String transactionId, CSPDto request, CSPResultDtoBase response);
}
