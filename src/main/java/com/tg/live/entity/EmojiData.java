package com.tg.live.entity;

import java.util.List;

/**
 * Emoji table. Each emoji has its animations in svgalist.
 */
public class EmojiData {
    private List<EmojiBean> data;

    public List<EmojiBean> getData() {
        return data;
    }

    public static class EmojiBean {
        private int id;
        private int type;
        private String name;
        private String pic;
        private List<String> svgalist;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public List<String> getSvgalist() {
            return svgalist;
        }
    }
}
