/*
 * Runs instant account registration or modification as a resumable sequence: registration through
 * super.exchange under mApiKey, an optional transfer, then a notice under
 * "account_instant_notice". The state field records progress, so repeating exchange after a
 * failure resumes at the failed step; FINISHED resets to UNREGISTERD on the next call. The notice
 * DTO is built once from the request DTO and the registration result's session info, and kept
 * until a notice succeeds.
 */
package jp.cyvotec.sppay.sdk.api.account.instant;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountBase;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantNoticeDto;

/**
 * 自動振替クレジット口座登録/変更APIの実装クラスのベースクラス<br>
 * 自動振替クレジット口座登録/変更APIを呼び出し<br>
 * 通知API呼び出しと状態遷移の制御を行います
 */
public abstract class CSPAccountInstantBase extends CSPAccountBase<CSPAccountInstantDto,
    CSPAccountRegisterResultDto>
{
    /**
     * 自動振替クレジット口座登録/変更通知APIの識別名Key
     */
    private static final String API_NOTICE_KEY =
        "account_instant_notice";

    /**
     * 本クラスの状態
     * <ul>
     * <li>UNREGISTERD				未登録
     * <li>UNNOTICED				未通知
     * <li>FINISHED				完了
     * </ul>
     */
    protected enum CSPAccountInstantState
    {
        UNREGISTERD,
        UNNOTICED,
        FINISHED
    };

    /**
     * 本クラスの状態
     */
    protected CSPAccountInstantState state = CSPAccountInstantState.UNREGISTERD;

    /**
     * 通知API用Dto
     */
    private CSPAccountInstantNoticeDto accountInstantNoticeDto = null;

    /**
     * 自動振替クレジット口座登録/変更 API呼び出し
     */
    @Override
    protected boolean exchange()
    {
        // A completed run is forgotten here, so calling again after success starts a fresh
        // registration.
        if (state == CSPAccountInstantState.FINISHED)
        {   // 次のAPIアクセス時は未登録状態にて処理
            state = CSPAccountInstantState.UNREGISTERD;
        }

        if (state == CSPAccountInstantState.UNREGISTERD)
        {   // 未登録
            // A failed registration leaves the state at UNREGISTERD, so a retry repeats
            // registration.
            if (!super.exchange())
            {   // 登録失敗の場合は処理中断
                return mCspResultDto.getResult();
            }

            // Only an explicit false skips the transfer, while null or true both transfer.
            // Skipping sets FINISHED, so the notice block below is bypassed and the registration
            // result is returned.
            if (mCspDto.getIsRequiredTransfer() != null && !mCspDto.getIsRequiredTransfer())
            {   // 遷移無しを選択
                state = CSPAccountInstantState.FINISHED;
            }
            else
            {
                // A failed transfer also leaves UNREGISTERD, so the next call redoes registration
                // before transferring again.
                if (!mConnector.transfer(mApiKey, mCspDto, mCspResultDto))
                {   // 反映失敗の場合は処理中断
                    return mCspResultDto.getResult();
                }
                // From here a failed notice keeps the state UNNOTICED, so the next call skips
                // registration and transfer and retries only the notice.
                state = CSPAccountInstantState.UNNOTICED;
            }
        }

        if (state == CSPAccountInstantState.UNNOTICED)
        {   // 反映済み・未通知
            // The notice DTO is reused across retries because mCspResultDto is replaced by the
            // notice reply; rebuilding on a retry would read session info from that reply instead
            // of the registration result.
            if (accountInstantNoticeDto == null)
            {   // 初回通知処理時に、リクエストパラメータを設定
                accountInstantNoticeDto = new CSPAccountInstantNoticeDto();
                accountInstantNoticeDto.setAccountMethod(mCspDto.getAccountMethod());
                accountInstantNoticeDto.setAccountLabel(mCspDto.getAccountLabel());
                accountInstantNoticeDto.setActivation(mCspDto.getActivation());
                accountInstantNoticeDto.setSessionInfo(mCspResultDto.getSessionInfo());
            }

            // Each notice attempt gets a fresh result object.
            CSPAccountRegisterResultDto dto = new CSPAccountRegisterResultDto();
            if (mConnector.exchange(API_NOTICE_KEY, accountInstantNoticeDto, dto))
            {   // 通知に成功
                // It is cleared on success, so the next run builds its notice from that run's
                // data.
                accountInstantNoticeDto = null;
                state = CSPAccountInstantState.FINISHED;
            }
            // 通知の応答を反映。本Methodで返却されるようにする
            mCspResultDto = dto;
        }

        // When the notice block ran, mCspResultDto now holds the notice reply, success or failure,
        // and its result is returned instead of the registration result.
        return mCspResultDto.getResult();
    }
}
