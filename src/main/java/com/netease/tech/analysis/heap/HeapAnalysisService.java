/*
 * Analyses a heap dump stored as heap_snapshot.hprof in the app's files directory, on the
 * IntentService worker thread. onHandleIntent parses the dump into a HeapSnapshot, computes
 * dominators, and then tries findLeakActivity. Only when that gives no trace does it fall back to
 * computeTopRetainedObjects. The resulting lines are merged into a CrashEvent read from the
 * crashinfo preferences under oom_heap and written back. It then sends an oomsorter.receiver
 * broadcast, deletes the dump, and exits the process.
 */
package com.netease.tech.analysis.heap;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.netease.tech.analysis.event.CrashEvent;
import com.netease.tech.analysis.log.Logger;
import com.netease.tech.analysis.heap.leak.AnalysisConfig;
import com.netease.tech.analysis.heap.leak.ExcludedRefs;
import com.netease.tech.analysis.heap.leak.LeakDetector;
import com.netease.tech.analysis.heap.leak.LeakResult;
import com.netease.tech.analysis.heap.hprof.io.DataBuffer;
import com.netease.tech.analysis.heap.hprof.model.HeapArray;
import com.netease.tech.analysis.heap.hprof.model.HeapClass;
import com.netease.tech.analysis.heap.hprof.model.HeapIndex;
import com.netease.tech.analysis.heap.hprof.model.HeapObject;
import com.netease.tech.analysis.heap.hprof.model.HeapSnapshot;
import com.netease.tech.analysis.heap.hprof.model.InstanceObject;
import com.netease.tech.analysis.heap.util.LongSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * 分析 hprof: 先查找泄漏的 Activity, 没有找到时统计 retained size 最大的 topK 对象
 */
public class HeapAnalysisService extends IntentService {


    /**
     * The worker thread is named after this class.
     */
    public HeapAnalysisService() {
        super(HeapAnalysisService.class.getName());
    }


    /**
     * 查找 mFinished 或 mDestroyed 字段为 true 却仍可达的 Activity
     */
    private LeakResult findLeakActivity(HeapSnapshot snapshot, LeakDetector detector) {
        // Instances from every heap of each matching class are gathered before any of them is
        // checked.
        for (HeapClass heapClass : snapshot.findClasses("android.app.Activity")) {
            List<HeapObject> instances = new ArrayList<HeapObject>();
            for (HeapIndex index : snapshot.getHeaps()) {
                instances.addAll(heapClass.getHeapInstances(index.getId()));
            }

            for (HeapObject inst : instances) {
                HeapObject parent = inst.getParent();
                // Only instance objects that have a parent are examined field by field.
                if (inst instanceof InstanceObject && parent != null) {
                    for (InstanceObject.InstanceField field : ((InstanceObject) inst).getFields()) {
                        if (!"mFinished".equals(field.getField().getName()) && !"mDestroyed".equals(field.getField().getName())) {
                            continue;
                        }
                        // Objects whose GC-root distance equals Integer.MAX_VALUE are skipped, so
                        // only Activities still reachable from a root are reported.
                        if (inst.getDistanceToGcRoot() == Integer.MAX_VALUE) {
                            continue;
                        }
                        // Non-Boolean or false flag values are skipped. The first Activity with
                        // either flag set to true returns its trace immediately, so at most one
                        // leak is reported; the method returns null when none qualifies.
                        if (!(field.getValue() instanceof Boolean) || !(Boolean) field.getValue()) {
                            continue;
                        }
                        LeakResult leakResult = detector.findLeakTrace(snapshot, inst);
                        Logger.log("heap", "detectLeakActivity ---------------------------->\n%s", new Object[]{leakResult});
                        return leakResult;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 按 retained size 排序, 找出占用内存最大的 topK 对象
     *
     * @return topK 对象的描述
     */
    private List<String> computeTopRetainedObjects(HeapSnapshot hprof) {

        // Caps how many distinct keys the result may hold.
        int k = 30; // 前三十个
        final PriorityQueue<HeapObject> objectQueue = new PriorityQueue<HeapObject>(30, new Comparator<HeapObject> () {
            public int compareSizes(HeapObject lhs, HeapObject rhs) {
                long lsize = lhs.getRetainedSize();
                long rsize = rhs.getRetainedSize();
                long diff = lsize - rsize;

                // Puts larger retained sizes first: a left side of 5 MB against 2 MB gives diff >
                // 0 and returns -1, so the queue head is the largest object. Mapping the sign
                // avoids casting a long difference to int.
                return diff > 0 ? -1 : (diff == 0 ? 0 : 1);
            }

            @Override
            public int compare(HeapObject lhs, HeapObject rhs) {
                return this.compareSizes(lhs, rhs);
            }
        });

        List<HeapObject> objects = hprof.getAllObjects();


        ExcludedRefs excludedRefs = AnalysisConfig.forRetainedSize().getExcludedRefs();
        // 只保留大于1M、非数组且不在排除列表中的对象
        for (HeapObject heapObject : objects) {
            // Keeps non-array objects that retain more than 1 MiB (1,048,576 bytes). Instances are
            // dropped when their class name is excluded, and class objects are dropped when their
            // own name is excluded.
            if (heapObject.getRetainedSize() > 1024 * 1024
                    && (!(heapObject instanceof HeapArray))
                    && (!(heapObject instanceof InstanceObject) || !excludedRefs.excludedClasses.containsKey(heapObject.getHeapClass().getClassName()))
                    && (!(heapObject instanceof HeapClass) || !excludedRefs.excludedClasses.containsKey(((HeapClass) heapObject).getClassName()))) {
                objectQueue.add(heapObject);
            }
        }
        // 从大到小取出对象并去重, 最多保留 k 个
        List<HeapObject> resultList = new ArrayList<HeapObject>();

        LongSet toFilterSet = new LongSet();
        while (true) {
            // Objects leave the queue largest first, and null means the queue is empty.
            HeapObject heapObject = objectQueue.poll();
            if (heapObject == null) {
                break;
            }
            long heapObjectSize = RetainedSizes.keyOf(heapObject);
            // An object whose key is already held by a selected object is skipped.
            if (toFilterSet.contains(heapObjectSize)) {
                continue;
            }
            // 在已选对象中查找与当前对象有公共父对象的
            HeapObject maybeCommonParent = null;
            // Stops at the first selected object for which findCommonParent returns non-null.
            for (HeapObject rootObject : resultList) {
                maybeCommonParent = RetainedSizes.findCommonParent(heapObject, rootObject);
                if (maybeCommonParent != null) {
                    break;
                }
            }

            // With no overlap, the object is kept. When the overlap result is the current object
            // itself, neither branch runs, so the current object is dropped and the selection
            // stays the same.
            if (maybeCommonParent == null) {
                resultList.add(heapObject);
                toFilterSet.add(heapObjectSize);
            } else if (maybeCommonParent != heapObject) {
                // 找到的不是当前对象时, 用当前对象替换它
                resultList.remove(maybeCommonParent);
                toFilterSet.remove(RetainedSizes.keyOf(maybeCommonParent));
                resultList.add(heapObject);
                toFilterSet.add(heapObjectSize);
            }

            // The loop ends once 30 keys are held; a replacement keeps the count the same, so only
            // new additions move it toward the limit.
            if (toFilterSet.size() >= k) {
                break;
            }
        }


        List<String> result = new ArrayList<String>();
        for (HeapObject heapObject : resultList) {
            // Each selected object is turned into one text line, which is both returned and
            // logged.
            String format = HeapObjectDescriber.describe(heapObject);
            result.add(format);
            Logger.log("heap", "topKRetainSize ---------------------------->\n%s", new Object[]{format});
        }

        return result;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        AnalysisSetup.prepare();
        AnalysisLog.init(this);

        // Fixed dump path in the app's private files directory; without that file there is nothing
        // to analyse.
        File hprofFile = new File(getFilesDir() + File.separator + "heap_snapshot.hprof");
        if (!hprofFile.exists()) {
            AnalysisLog.log("hprofFile not exist !");
            return;
        }
        DataBuffer dataBuffer = null;
        try {
            // A failed open is swallowed and leaves the buffer null, which the check below turns
            // into an early return.
            dataBuffer = new DataBuffer(hprofFile);
        } catch (IOException ignored) {

        }
        if (dataBuffer == null) {
            AnalysisLog.log("DataBuffer is null !");
            return;
        }
        AnalysisLog.log("start createSnapshot :");
        // 构建 hprof 快照
        HeapSnapshot snapshot = HeapSnapshot.createSnapshot(dataBuffer);
        AnalysisLog.log("end createSnapshot :");
        // 计算 dominators
        snapshot.computeDominators();
        AnalysisLog.log("end computeDominators :");
        // 先查找泄漏的 Activity
        LeakDetector detector = new LeakDetector(AnalysisConfig.forLeakDetection().getExcludedRefs());


        List<String> resultTrackTrace = null;
        LeakResult result = findLeakActivity(snapshot, detector);
        if (result != null) {
            resultTrackTrace = result.getTrace();
        }
        AnalysisLog.log("end detectLeakActivity :");
        // 没有找到泄漏时, 改为统计 retained size 最大的对象
        if (resultTrackTrace == null || resultTrackTrace.size() == 0) {
            resultTrackTrace = computeTopRetainedObjects(snapshot);
            AnalysisLog.log("end topKRetainSize :");

        }

        CrashEvent crashEvent = null;
        if (resultTrackTrace != null && resultTrackTrace.size() > 0) {
            AnalysisLog.log("WRITE_RESULT");
            // MODE_MULTI_PROCESS makes the preferences reload from disk when another process has
            // changed them. A stored record is reused so that only its leak trace is replaced.
            String crashEventString = getSharedPreferences("crashinfo", Context.MODE_MULTI_PROCESS).
                    getString("oom_heap", null);
            AnalysisLog.log("SP: crashEventString : %s", crashEventString);
            if (!TextUtils.isEmpty(crashEventString)) {
                crashEvent = CrashEvent.fromJson(crashEventString);
                AnalysisLog.log("crashEvent : %s", crashEvent);
            }
            // Covers both a missing stored string and a null result from fromJson.
            if (crashEvent == null) {
                crashEvent = new CrashEvent();
                crashEvent.setType(1);
                AnalysisLog.log("new CrashEvent()");
            }
            crashEvent.setLeakTrace(resultTrackTrace);
        } else {
            // Without any result, the stored record is not read; a fresh type 1 event carrying an
            // analysis note replaces it.
            AnalysisLog.log("NO RESULT");
            crashEvent = new CrashEvent();
            crashEvent.setType(1);
            final Map<String, String> memoryInfoMap = new HashMap<String, String>();
            memoryInfoMap.put("analysis", "nothing found!");
            crashEvent.setExtraInfo(memoryInfoMap);
        }
        String ceRet = crashEvent.toJson().toString();
        AnalysisLog.log("final crashEvent : %s", ceRet);


        // commit writes synchronously, so the value is on disk before the broadcast below is sent.
        getSharedPreferences("crashinfo", Context.MODE_MULTI_PROCESS).
                edit().putString("oom_heap", ceRet)
                .commit();
        // 写入后稍等再发广播
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {

        }
        AnalysisLog.log("sendBroadCast to MyReceiver");
        // The broadcast carries no extras; a receiver gets the result by reading oom_heap from the
        // crashinfo preferences.
        sendBroadcast(new Intent("oomsorter.receiver"));

        AnalysisLog.log("clean");
        // The dump is deleted only on this path; the early return after a failed open leaves the
        // file in place.
        hprofFile.delete();

        // 延迟退出进程
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {

        }
        // Ends the whole process after a one-second pause, which stops this service and every
        // other component running in that process.
        System.exit(0);
    }
}
