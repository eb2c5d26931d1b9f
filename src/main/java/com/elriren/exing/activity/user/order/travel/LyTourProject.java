/*
 * Holds only the type of a tour project, the single project detail that TravelOrderDTO carries.
 */
package com.elriren.exing.activity.user.order.travel;

import java.io.Serializable;

/**
 * 旅游项目
 */
public class LyTourProject implements Serializable {
    private String projectType;     //项目类型

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
}
