/*
 * Immutable holder for the info screen's views: the scroll root, one InfoCardRow per shown value,
 * and the list layout that contains the cards. It only stores what its caller looked up and passes
 * in, with no logic of its own. Every card is the same type, so the holder relies on the caller
 * giving each argument in its declared position.
 */
package app.sysmon.binding;

import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The views of info_checker: the 26 cards, in InfoChecker's order, and the list holding them.
 */
public final class InfoCardHolder {

    /**
     * Root of the layout, the view a screen sets as its content.
     */
    public final ScrollView rootView;
    /**
     * Each row wraps one card's key and value text views.
     */
    public final InfoCardRow abi1, abi2, abis, boardName, bootloader, brandName, buildId, buildTags,
            buildTime, buildType, buildUser, buildHost, deviceName, displayName, fingerprint,
            hardware, kernelVersion, manufacturer, modelName, productName, sdkInt, trebleState,
            versionBase, versionCode, versionPatch, versionRelease;
    /**
     * The layout that holds the cards, for code that works on the list as a whole.
     */
    public final LinearLayoutCompat infoList;

    /**
     * All 26 rows share the type InfoCardRow and are taken by position in the order the fields
     * list them. Swapping two arguments still compiles but puts values on the wrong cards.
     */
    public InfoCardHolder(ScrollView rootView, InfoCardRow abi1, InfoCardRow abi2, InfoCardRow abis,
                          InfoCardRow boardName, InfoCardRow bootloader, InfoCardRow brandName,
                          InfoCardRow buildId, InfoCardRow buildTags, InfoCardRow buildTime,
                          InfoCardRow buildType, InfoCardRow buildUser, InfoCardRow buildHost,
                          InfoCardRow deviceName, InfoCardRow displayName, InfoCardRow fingerprint,
                          InfoCardRow hardware, InfoCardRow kernelVersion, InfoCardRow manufacturer,
                          InfoCardRow modelName, InfoCardRow productName, InfoCardRow sdkInt,
                          InfoCardRow trebleState, InfoCardRow versionBase, InfoCardRow versionCode,
                          InfoCardRow versionPatch, InfoCardRow versionRelease,
                          LinearLayoutCompat infoList) {
        this.rootView = rootView;
        this.abi1 = abi1;
        this.abi2 = abi2;
        this.abis = abis;
        this.boardName = boardName;
        this.bootloader = bootloader;
        this.brandName = brandName;
        this.buildId = buildId;
        this.buildTags = buildTags;
        this.buildTime = buildTime;
        this.buildType = buildType;
        this.buildUser = buildUser;
        this.buildHost = buildHost;
        this.deviceName = deviceName;
        this.displayName = displayName;
        this.fingerprint = fingerprint;
        this.hardware = hardware;
        this.kernelVersion = kernelVersion;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
        this.productName = productName;
        this.sdkInt = sdkInt;
        this.trebleState = trebleState;
        this.versionBase = versionBase;
        this.versionCode = versionCode;
        this.versionPatch = versionPatch;
        this.versionRelease = versionRelease;
        this.infoList = infoList;
    }
}
