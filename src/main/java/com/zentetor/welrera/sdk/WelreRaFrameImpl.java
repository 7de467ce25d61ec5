package com.zentetor.welrera.sdk;

import com.zentetor.welrera.sdk.device.Frame;
import com.zentetor.welrera.sdk.device.FrameFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one entry per format; setting a format again replaces its earlier data. The map is a
 * plain, unsynchronized HashMap.
 */
public class WelreRaFrameImpl implements Frame {
    public Map<FrameFormat, Object> mFrameData = new HashMap<>();

    /**
     * Returns the data from the frame for the given {@link FrameFormat},
     * or null if the frame holds no data for it.
     * @param frameFormat    binary data format
     * @return An Object for the given binary frame data.
     */
    @Override
    public Object getFrameData(FrameFormat frameFormat) {
        return mFrameData.get(frameFormat);
    }

    public void setFrameData(FrameFormat frameFormat, Object data) {
        mFrameData.put(frameFormat, data);
    }
}
