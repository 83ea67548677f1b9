package com.welreto.server.api.mobile.cloud.service.interfaces;

import com.welreto.server.api.mobile.cloud.message.DeleteFileRequestVO;
import com.welreto.server.api.mobile.cloud.message.DeleteFileResponseVO;
import com.welreto.server.api.mobile.cloud.message.SearchFileRequestVO;
import com.welreto.server.api.mobile.cloud.message.SearchFileResponseVO;

/**
 * One blocking call per server operation. CloudRestServiceWrapper calls these only after a
 * connectivity check, and it interprets the returned error code.
 */
public interface CloudRestService {
    public DeleteFileResponseVO deleteFile(DeleteFileRequestVO request);

    public SearchFileResponseVO searchFile(SearchFileRequestVO request);
}
