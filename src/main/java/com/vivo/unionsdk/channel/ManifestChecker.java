package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.ApkComponents;
import com.vivo.unionsdk.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class ManifestChecker extends AsyncTask {
    private Context context;
    private ArrayList problems = new ArrayList();

    private void checkMetaData(ChannelList channelList, ApkComponents apkComponents) {
        ArrayList metaData = channelList.getMetaData();
        Bundle manifestMetaData = apkComponents.getMetaData();
        if (!metaData.isEmpty()) {
            if (manifestMetaData == null) {
                Iterator it = metaData.iterator();
                while (it.hasNext()) {
                    this.problems.add(StringDecoder.decode("", "") + ((ChannelMeta) it.next()).getName());
                }
                return;
            }
            Iterator metaIterator = metaData.iterator();
            while (metaIterator.hasNext()) {
                ChannelMeta channelMeta = (ChannelMeta) metaIterator.next();
                String name = channelMeta.getName();
                String expectedValue = channelMeta.getValue();
                String value = manifestMetaData.getString(name);
                if (TextUtils.isEmpty(value)) {
                    this.problems.add(StringDecoder.decode("", "") + name);
                } else if (!(TextUtils.isEmpty(expectedValue) || expectedValue.equals(value))) {
                    this.problems.add(StringDecoder.decode("", "") + name);
                }
            }
        }
    }

    private void checkReceivers(ChannelList channelList, ApkComponents apkComponents) {
        Map receivers = apkComponents.getReceivers();
        Iterator it = channelList.getReceivers().iterator();
        while (it.hasNext()) {
            ActivityEntry activityEntry = (ActivityEntry) it.next();
            String name = activityEntry.getName();
            if (receivers.get(name) != null) {
                this.problems.add(StringDecoder.decode("", "") + name);
            }
        }
    }

    private void checkServices(ChannelList channelList, ApkComponents apkComponents) {
        Map services = apkComponents.getServices();
        Iterator it = channelList.getServices().iterator();
        while (it.hasNext()) {
            ComponentEntry componentEntry = (ComponentEntry) it.next();
            String name = componentEntry.getName();
            if (services.get(name) != null) {
                this.problems.add(StringDecoder.decode("", "") + name);
            }
        }
    }

    private void checkProviders(ChannelList channelList, ApkComponents apkComponents) {
        Map providers = apkComponents.getProviders();
        Iterator it = channelList.getProviders().iterator();
        while (it.hasNext()) {
            ComponentEntry componentEntry = (ComponentEntry) it.next();
            String name = componentEntry.getName();
            if (providers.get(name) == null) {
                this.problems.add(StringDecoder.decode("", "") + name);
            }
        }
    }

    private void checkAssets() {
        StringDecoder.decode("", "");
        String[] assetNames = null;
        try {
            assetNames = this.context.getAssets().list(StringDecoder.decode("", ""));
        } catch (IOException e) {
            Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        }
        if (assetNames == null) {
            this.problems.add(StringDecoder.decode("", "") + File.separator
                    + StringDecoder.decode("", ""));
            return;
        }
        int matchingCount = 0;
        for (String assetName : assetNames) {
            if (!(TextUtils.isEmpty(assetName) || !assetName.endsWith(StringDecoder.decode("", "")))) {
                matchingCount++;
            }
        }
        Logger.d(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + matchingCount);
        if (matchingCount != 1) {
            this.problems.add(StringDecoder.decode("", "") + File.separator
                    + StringDecoder.decode("", ""));
        }
    }

    private void checkActivities(ChannelList channelList, ApkComponents apkComponents) {
        ArrayList activities = channelList.getActivities();
        ArrayList aliases = channelList.getAliases();
        Map manifestActivities = apkComponents.getActivities();
        Iterator it = activities.iterator();
        while (it.hasNext()) {
            ActivityEntry activityEntry = (ActivityEntry) it.next();
            String name = activityEntry.getName();
            ActivityEntry manifestEntry = (ActivityEntry) manifestActivities.get(name);
            if (manifestEntry == null) {
                this.problems.add(StringDecoder.decode("", "") + name);
            } else if (activityEntry.getTheme() != manifestEntry.getTheme()) {
                this.problems.add(StringDecoder.decode("", "") + name);
            } else {
                compareFilterLists(activityEntry.getIntentFilters(), manifestEntry.getIntentFilters(), name);
            }
        }
        Iterator aliasIterator = aliases.iterator();
        while (aliasIterator.hasNext()) {
            ActivityEntry alias = (ActivityEntry) aliasIterator.next();
            String aliasName = alias.getName();
            if (manifestActivities.get(aliasName) != null) {
                this.problems.add(StringDecoder.decode("", "") + aliasName);
            }
        }
    }

    private void compareFilterLists(ArrayList expectedFilters, ArrayList declaredFilters, String activityName) {
        ArrayList unmatchedExpected = new ArrayList();
        ArrayList unmatchedDeclared = new ArrayList();
        int expectedSize = expectedFilters.size();
        int declaredSize = declaredFilters.size();
        if (expectedSize == 0) {
            unmatchedDeclared.addAll(declaredFilters);
        } else if (declaredSize == 0) {
            unmatchedExpected.addAll(expectedFilters);
        } else {
            unmatchedExpected.addAll(expectedFilters);
            unmatchedDeclared.addAll(declaredFilters);
            for (int i = 0; i < expectedSize; i++) {
                IntentFilter expectedFilter = (IntentFilter) expectedFilters.get(i);
                boolean matched = false;
                for (int j = 0; j < declaredSize; j++) {
                    IntentFilter declaredFilter = (IntentFilter) declaredFilters.get(j);
                    if (matchesFilter(expectedFilter, declaredFilter)) {
                        matched = true;
                        unmatchedDeclared.remove(declaredFilter);
                    }
                }
                if (matched) {
                    unmatchedExpected.remove(expectedFilter);
                }
            }
        }
        if (unmatchedDeclared.size() > 0 || unmatchedExpected.size() > 0) {
            this.problems.add(StringDecoder.decode("", "") + activityName);
        }
    }

    private boolean matchesFilter(IntentFilter filter, IntentFilter otherFilter) {
        if (matchFilterPart(filter, otherFilter, 0)
                && matchFilterPart(filter, otherFilter, 1)
                && matchFilterPart(filter, otherFilter, 2)
                && matchFilterPart(filter, otherFilter, 3)
                && matchFilterPart(filter, otherFilter, 4)) {
            return true;
        }
        return false;
    }

    // part: 0 actions, 1 categories, 2 schemes, 3 authority hosts, 4 paths
    private boolean matchFilterPart(IntentFilter filter, IntentFilter otherFilter, int part) {
        int count;
        int otherCount;
        if (part == 0) {
            count = filter.countActions();
            otherCount = otherFilter.countActions();
        } else if (part == 1) {
            count = filter.countCategories();
            otherCount = otherFilter.countCategories();
        } else if (part == 2) {
            count = filter.countDataSchemes();
            otherCount = otherFilter.countDataSchemes();
        } else if (part == 3) {
            count = filter.countDataAuthorities();
            otherCount = otherFilter.countDataAuthorities();
        } else if (part == 4) {
            count = filter.countDataPaths();
            otherCount = otherFilter.countDataPaths();
        } else {
            otherCount = 0;
            count = 0;
        }
        if (count != otherCount) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            boolean found = false;
            for (int j = 0; j < otherCount; j++) {
                String value = null;
                String otherValue = null;
                if (part == 0) {
                    value = filter.getAction(i);
                    otherValue = otherFilter.getAction(j);
                } else if (part == 1) {
                    value = filter.getCategory(i);
                    otherValue = otherFilter.getCategory(j);
                } else if (part == 2) {
                    value = filter.getDataScheme(i);
                    otherValue = otherFilter.getDataScheme(j);
                } else if (part == 3) {
                    value = filter.getDataAuthority(i).getHost();
                    otherValue = otherFilter.getDataAuthority(j).getHost();
                } else if (part == 4) {
                    value = filter.getDataPath(i).getPath();
                    otherValue = otherFilter.getDataPath(j).getPath();
                }
                if (value.equals(otherValue)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    ManifestChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runCheck((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        reportResults((Void) result);
    }

    protected Void runCheck(Void... params) {
        InputStream inputStream = null;
        try {
            try {
                inputStream = this.context.getAssets()
                        .open(StringDecoder.decode("", ""));
            } catch (IOException e) {
                Logger.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), e);
                inputStream = null;
            }
            if (inputStream == null) {
                this.problems
                        .add(StringDecoder.decode("", ""));
                return null;
            }
            byte[] content;
            try {
                content = readAll(inputStream);
            } catch (IOException e) {
                Logger.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), e);
                content = null;
            }
            if (content == null) {
                Logger.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                return null;
            }
            ChannelList channelList = ChannelXmlParser.parse(this.context, new ByteArrayInputStream(content));
            if (channelList == null) {
                this.problems.add(StringDecoder.decode("", ""));
                return null;
            }
            ApkComponents apkComponents = ApkComponentReader.readComponents(this.context);
            if (apkComponents == null) {
                this.problems.add(StringDecoder.decode("", ""));
                return null;
            }
            checkActivities(channelList, apkComponents);
            checkServices(channelList, apkComponents);
            checkReceivers(channelList, apkComponents);
            checkProviders(channelList, apkComponents);
            checkMetaData(channelList, apkComponents);
            checkAssets();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    protected void reportResults(Void result) {
        super.onPostExecute(result);
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = this.problems.iterator();
        while (it.hasNext()) {
            stringBuilder.append(it.next() + "\n\t");
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append(StringDecoder.decode("", ""));
        }
        Logger.d(StringDecoder.decode("", ""),
                StringDecoder.decode(
                        "",
                        "")
                        + stringBuilder.toString()
                        + StringDecoder.decode(
                                "",
                                ""));
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    "",
                    "") + stringBuilder.toString()
                    + StringDecoder.decode(
                            "",
                            ""));
        }
    }
}
