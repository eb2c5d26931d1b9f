/*
 * Serializable holder for one parking space: an id, a display name and an info string, all plain
 * properties with no checks.
 */
package com.elriren.exing.model;

import java.io.Serializable;

public class ParkSpace implements Serializable {
    private String spaceId;
    private String spaceName;
    private String spaceInfo;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getSpaceInfo() {
        return spaceInfo;
    }

    public void setSpaceInfo(String spaceInfo) {
        this.spaceInfo = spaceInfo;
    }
}
