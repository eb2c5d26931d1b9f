/*
 * Holds one picture reference for a service; ServiceDTO.DicService keeps a list of these.
 */
package com.elriren.exing.activity.vipservice;

import java.io.Serializable;

/**
 * 服务的图片素材
 */
public class ServiceMaterials implements Serializable {
    private String materialPic;

    public String getMaterialPic() {
        return materialPic;
    }

    public void setMaterialPic(String materialPic) {
        this.materialPic = materialPic;
    }
}
