package jp.cyvotec.sppay.sdk.dto;

/**
 * Marker of the SDK's request and result DTOs.
 */
public interface CSPDto {
}
