package zenvoza.cloudpick.model;

/**
 * Signature for uploading a file to object storage: the bucket and region name the storage host,
 * authorization signs the upload.
 */
public class IconSignInfoBean {

    public boolean success;
    private String bucket;
    private String region;
    private String authorization;

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }

    public String getAuthorization() {
        return authorization;
    }
}
