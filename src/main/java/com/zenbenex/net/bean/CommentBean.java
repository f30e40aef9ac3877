/*
 * Holds a list of comments inside data, each with nickname, poster, stars, created_time and
 * content as text and an image list of strings.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class CommentBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CommentListBean> comment_list;

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public static class CommentListBean {
            private String nickname;
            private String poster;
            /**
             * stars is text, so callers must parse it before numeric use; Float.parseFloat("4.5")
             * gives 4.5, while a null value throws NullPointerException and a blank one throws
             * NumberFormatException.
             */
            private String stars;
            private String created_time;
            private String content;
            /**
             * image stays null rather than empty unless filled, so check it before iterating.
             */
            private List<String> image;

            public String getNickname() {
                return nickname;
            }

            public String getPoster() {
                return poster;
            }

            public String getStars() {
                return stars;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImage() {
                return image;
            }
        }
    }
}
