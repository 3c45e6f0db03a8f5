/*
 * Holds services keyed by type, initialises them one at a time in insertion order, and fans every
 * lifecycle callback out to all of them. Each init is asynchronous: the next one starts only when
 * the previous service reports success, and the first failure ends the chain. started records
 * which services have begun init, so that destroy tears down only those. Lifecycle calls go to
 * every registered service, whether or not its init has run.
 */
package com.xd.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.android.ILifeCycle;
import com.xd.result.ErrorMsg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务容器：按加入顺序初始化服务，并把生命周期分发给每个服务.
 */
public class ServiceContext implements ILifeCycle {

    /**
     * LinkedHashMap keeps insertion order, which fixes both init and dispatch order. Adding a
     * service whose type equals an existing key replaces the old service but keeps its original
     * position.
     */
    private final Map<IServiceType, BaseService> services = new LinkedHashMap<>();
    /**
     * Holds services in the order init was called on them.
     */
    private final List<BaseService> started = new ArrayList<>();

    public void addService(BaseService service) {
        // Injected before the service joins the map, so it can look up its peers during init.
        service.serviceContext = this;
        services.put(service.getType(), service);
    }

    public BaseService getService(IServiceType type) {
        return services.get(type);
    }

    /**
     * Services start one after another; the first failure stops the chain and is reported.
     */
    public void initAllServices(ServiceContextListener listener) {
        // Works on a snapshot of the values, so services added while init is running do not join
        // this chain.
        initFrom(new ArrayList<>(services.values()), 0, listener);
    }

    private void initFrom(final List<BaseService> list, final int index, final ServiceContextListener listener) {
        // Reaching the end reports success, including for an empty context. With three services,
        // success is reported at index 3, after the third calls initSucceed.
        if (index >= list.size()) {
            listener.onSucceed();
            return;
        }
        started.add(list.get(index));
        // A service is recorded before its init runs, so it is destroyed even if its init fails.
        // If a service reports success synchronously, the next init runs nested on the same call
        // stack.
        list.get(index).init(new ServiceContextListener() {
            @Override
            public void onSucceed() {
                initFrom(list, index + 1, listener);
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                // The failure is passed on and later services are never initialised. For example,
                // if the second of three fails, started holds two.
                listener.onFail(errorMsg);
            }
        });
    }

    /**
     * Only services whose init has started are destroyed; a failed init leaves the rest untouched.
     */
    public void destroy() {
        // Destroys services in init order, not in reverse.
        for (BaseService service : started) {
            service.destroy();
        }
        started.clear();
        // Both collections are cleared, leaving the context empty.
        services.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches to every registered service in insertion order; each lifecycle method below
        // follows this same loop.
        for (BaseService service : services.values()) {
            service.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BaseService service : services.values()) {
            service.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (BaseService service : services.values()) {
            service.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (BaseService service : services.values()) {
            service.onStart();
        }
    }

    @Override
    public void onRestart() {
        for (BaseService service : services.values()) {
            service.onRestart();
        }
    }

    @Override
    public void onResume() {
        for (BaseService service : services.values()) {
            service.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BaseService service : services.values()) {
            service.onPause();
        }
    }

    @Override
    public void onStop() {
        for (BaseService service : services.values()) {
            service.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (BaseService service : services.values()) {
            service.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (BaseService service : services.values()) {
            service.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (BaseService service : services.values()) {
            service.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        for (BaseService service : services.values()) {
            service.onBackPressed();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        for (BaseService service : services.values()) {
            service.attachBaseContext(newBase);
        }
    }
}
