/*
 * Home banner response: an int code plus a list of BannerItem entries, each with a type, link,
 * target id and image URL, all held as strings.
 */
package com.fentaren.sxy.bean;

import com.fentaren.sxy.base2.ImageUrlProvider;
import java.util.List;

/**
 * 首页轮播图
 */
public class SxyBannerModel {

    private int code;
    private List<BannerItem> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<BannerItem> getData() { return data; }
    public void setData(List<BannerItem> data) { this.data = data; }

    /** type: 0 链接, 1 班课, 3 视频课程 */
    public static class BannerItem implements ImageUrlProvider {
        /**
         * The type arrives as a string, so callers compare text values such as "0" rather than
         * ints.
         */
        private String type;
        private String link;
        private String target_id;
        private String img_url;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
        public String getTarget_id() { return target_id; }
        public void setTarget_id(String target_id) { this.target_id = target_id; }
        public String getImg_url() { return img_url; }
        public void setImg_url(String img_url) { this.img_url = img_url; }

        /**
         * Returns the same field as getImg_url, so both getters always agree.
         */
        @Override
        public String getImageUrl() { return img_url; }
    }
}
