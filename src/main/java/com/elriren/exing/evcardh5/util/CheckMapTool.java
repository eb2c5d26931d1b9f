/*
 * Lets the user pick an installed navigation app and starts driving directions to a given address.
 * getMaps asks isHaveMap about two package names and collects a label for each one found into the
 * shared mapList. It then shows a toast when none is installed, or a dialog of those labels whose
 * click handler builds the matching URI intent. One instance is shared, and getInstance swaps in
 * the latest context, which the toast, dialog and intents all use.
 */
package com.elriren.exing.evcardh5.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class CheckMapTool {
    /**
     * One shared instance. Each getInstance call hands it the caller's context.
     */
    private static CheckMapTool instance;
    /**
     * Labels in the order they were added, which is also the dialog item order. The click handler
     * reads this list when tapped, so it must not change between showing the dialog and the tap.
     */
    private ArrayList<String> mapList = new ArrayList<>();
    private Context context;
    private CheckMapTool(Context context) {
        this.context = context;
    }

    public static CheckMapTool getInstance(Context context){
        if(instance == null){
            instance = new CheckMapTool(context);
        }
        // Overwritten on every call, even when the instance already exists, so the most recent
        // caller's context shows the dialog and starts the intents.
        instance.context = context;
        return instance;
    }

    public void getMaps(final String navigateAddress){
        // Cleared first so labels from an earlier call don't pile up into duplicate dialog items.
        mapList.clear();
        boolean isHaveBaiduMap = isHaveMap("com.baidu.BaiduMap");
        if(isHaveBaiduMap)
            mapList.add("百度地图");
        boolean isHaveGaodeMap = isHaveMap("com.autonavi.minimap");
        if(isHaveGaodeMap)
            mapList.add("高德地图");
        if(mapList.size() == 0){
            Toast.makeText(context,"未安装地图",Toast.LENGTH_SHORT).show();
        }else{
            String[] arrayMap = new String[mapList.size()];
            for (int i = 0;i<mapList.size();i++){
                arrayMap[i] = mapList.get(i);
            }
            try {
                AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle("选择地图")
                        .setItems(arrayMap, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With one label the tapped index is ignored and the label itself
                                // picks the app. With two labels, index 0 is always the first
                                // package checked and index 1 the second, because that is the
                                // fixed order in which they were added.
                                int size = mapList.size();
                                if(size == 1){
                                    if(mapList.get(0).equals("百度地图")){
                                        Intent i = new Intent();
                                        i.setData(Uri.parse("baidumap://map/direction?destination="+navigateAddress+"&mode=driving"));
                                        context.startActivity(i);
                                    }else if(mapList.get(0).equals("高德地图")){
                                        Intent intent = new Intent("android.intent.action.VIEW",
                                                Uri.parse("androidamap://keywordNavi?sourceApplication=com.baosight.carsharing&keyword="+navigateAddress+"&style=2"));
                                        // Restricts the intent to that one package, so no other
                                        // app answering the same URI scheme is chosen.
                                        intent.setPackage("com.autonavi.minimap");
                                        context.startActivity(intent);
                                    }
                                }else if(size == 2){
                                    if(which == 0){
                                        Intent i = new Intent();
                                        i.setData(Uri.parse("baidumap://map/direction?destination="+navigateAddress+"&mode=driving"));
                                        context.startActivity(i);
                                    }else if(which == 1){
                                        Intent intent = new Intent("android.intent.action.VIEW",
                                                Uri.parse("androidamap://keywordNavi?sourceApplication=com.baosight.carsharing&keyword="+navigateAddress+"&style=2"));
                                        intent.setPackage("com.autonavi.minimap");
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }).create();
                dialog.show();
            }catch (Exception e){
                Toast.makeText(context,"无法打开地图选择",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isHaveMap(String mapPackageName){
        // Fetches the whole installed package list on each call, so getMaps reads it once per
        // package name. A null list counts as not installed.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if(packages!=null){
            for(int i=0; i<packages.size(); i++){
                String packName = packages.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(mapPackageName);
    }

}
