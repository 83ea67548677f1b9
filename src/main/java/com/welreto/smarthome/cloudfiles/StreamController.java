/*
 * Owns the one mutable list of cloud files that the adapter, the search callback and the fragment
 * all read and change in place.
 */
package com.welreto.smarthome.cloudfiles;

import com.welreto.server.api.mobile.cloud.shared.CloudFileVO;

import java.util.ArrayList;
import java.util.List;

public class StreamController {

    private final List<CloudFileVO> files = new ArrayList<>();

    public List<CloudFileVO> getFiles() {
        return files;
    }

}
