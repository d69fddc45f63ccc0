// Stand-in for Tencent LiteAV UGC's TXUGCPartsManager: the list of recorded part files, which stays
// empty because the recorder never starts (see TXUGCRecord.startRecord).
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    private final List<String> parts = new ArrayList<>();

    TXUGCPartsManager() {
    }

    /** Total length of the parts in ms. */
    public synchronized int getDuration() {
        // Fixed at 0 rather than summed over the parts, as the SDK does.
        return 0;
    }

    public synchronized List<String> getPartsPathList() {
        return new ArrayList<>(parts);
    }

    public synchronized void deleteLastPart() {
        if (!parts.isEmpty()) {
            parts.remove(parts.size() - 1);
        }
    }

    public synchronized void deleteAllParts() {
        parts.clear();
    }
}
