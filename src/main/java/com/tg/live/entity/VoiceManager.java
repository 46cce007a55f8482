package com.tg.live.entity;

import java.util.List;

/**
 * The managers of a voice room, sent by the socket as JSON and posted on the event bus.
 */
public class VoiceManager {

    private List<AdminInfoBean> adminInfo;

    public List<AdminInfoBean> getAdminInfo() {
        return adminInfo;
    }

    /**
     * One manager. lead 100 is the owner, 60 the deputy owner and 50 an admin; canDelete 1 lets
     * the current user remove them.
     */
    public static class AdminInfoBean {

        private int useridx;
        private String name;
        private String headUrl;
        /**
         * 100 is the owner, 60 the deputy owner and 50 an admin, so a larger value means a higher
         * role.
         */
        private int lead;
        /**
         * Depends on the current user, not on the manager; 1 allows removal.
         */
        private int canDelete;

        public int getUseridx() {
            return useridx;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getLead() {
            return lead;
        }

        public int getCanDelete() {
            return canDelete;
        }
    }
}
