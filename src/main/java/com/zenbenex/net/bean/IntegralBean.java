/*
 * Response holder extending BaseBean whose payload is a nested DataBean with gold and diamond
 * integral values and a content text, all strings, reached through getData and setData.
 */
package com.zenbenex.net.bean;

public class IntegralBean extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an enclosing IntegralBean. The integral amounts
     * stay strings, so callers must parse them before doing any arithmetic.
     */
    public static class DataBean {

        private String gold_integral;
        private String diamonds_integral;
        private String content;

        public String getGold_integral() {
            return gold_integral;
        }

        public void setGold_integral(String gold_integral) {
            this.gold_integral = gold_integral;
        }

        public String getDiamonds_integral() {
            return diamonds_integral;
        }

        public void setDiamonds_integral(String diamonds_integral) {
            this.diamonds_integral = diamonds_integral;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
