/*
 * Serializable description of one tab: an id sent through the result callback when the tab is
 * selected, a display name, whether it is the initially selected tab, and an icon resource id used
 * as the tab's top icon.
 */
package com.norretia.common.base.tab;

import java.io.Serializable;

public class TabInfo implements Serializable {
	private static final long serialVersionUID = 1L;

    private int tabId;
    /**
     * Defaults to empty, but the constructors overwrite it with whatever name is passed, null
     * included.
     */
    private String name = "";
    private boolean defaultTab = false;
    /**
     * 0, the default, means no icon.
     */
    private int nodeImgRes;

    public TabInfo(int id, String name, boolean defaultTab) {
        setId(id);
        setName(name);
        setDefault(defaultTab);
    }

    // for TabIconProvider use
    public TabInfo(int id, String name, int res, boolean defaultTab) {
        this(id, name, defaultTab);
        this.setNodeImgRes(res);
    }

    public void setId(int id) {
        this.tabId = id;
    }

    public int getId() {
        return this.tabId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return defaultTab;
    }

    public void setDefault(boolean defaultTab) {
        this.defaultTab = defaultTab;
    }


    /**
     * Tab图标资源ID
     * @param nodeImgRes
     */
    public void setNodeImgRes(int nodeImgRes) {
        this.nodeImgRes = nodeImgRes;
    }

    /**
     * Tab图标资源ID
     * @return
     */
    public int getNodeImgRes() {
        return nodeImgRes;
    }

}
