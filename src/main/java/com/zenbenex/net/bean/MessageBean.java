/*
 * Holds a list of messages inside data, each with id, title, created_time and an is_read flag kept
 * as text.
 */
package com.zenbenex.net.bean;

import java.util.List;

public class MessageBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MessageListBean> message_list;

        public List<MessageListBean> getMessage_list() {
            return message_list;
        }

        public static class MessageListBean {
            private String id;
            private String title;
            private String created_time;
            /**
             * is_read is a string, so an unread check must compare text, and a null value has to
             * be handled before calling equals on it.
             */
            private String is_read;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getIs_read() {
                return is_read;
            }
        }
    }
}
