/*
 * Holds one banner slide, with a getter and a setter for each field. The image, link and title
 * stay strings as received, and sortNo is an int, so an unset one reads 0. toString prints all
 * four fields on one line, e.g. for logging a slide.
 */
package zenvoza.cloudpick.model;

/**
 * One home banner slide: the image, the link a tap follows and its title.
 */
public class BannerItemBean {

    private String img;
    private String linkUrl;
    private String title;
    /**
     * A plain int, so a slide whose order was never set sorts as 0.
     */
    private int sortNo;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public String toString() {
        return "BannerItemBean{img='" + img + "', linkUrl='" + linkUrl + "', title='" + title + "', sortNo=" + sortNo + "}";
    }
}
