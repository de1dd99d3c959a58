/*
 * Response that carries the score amount about to expire and its expiry time. The time is kept as
 * a long with no unit conversion here.
 */
package zenvoza.cloudpick.model;

import zenvoza.cloudpick.utils.http.Response;

public class ExpiringScoreBean extends Response {

    private int expireScore;
    private long expireScoreTime;

    public int getExpireScore() {
        return expireScore;
    }

    public void setExpireScore(int expireScore) {
        this.expireScore = expireScore;
    }

    public long getExpireScoreTime() {
        return expireScoreTime;
    }

    public void setExpireScoreTime(long expireScoreTime) {
        this.expireScoreTime = expireScoreTime;
    }

}
