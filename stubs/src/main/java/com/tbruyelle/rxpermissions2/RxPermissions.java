package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions: asks Android for runtime permissions through a headless fragment and
 * emits the user's answer for each permission, or for all of them combined.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> request(permissions));
    }

    /**
     * Unlike RxPermissions, which asks only once the result is subscribed to, this stub adds the
     * fragment and asks the system as soon as the method is called.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return request(permissions).toList().toObservable().map(list -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : list) {
                names.append(names.length() == 0 ? "" : ", ").append(p.name);
                granted &= p.granted;
                rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    /** For each upstream item (a tap), asks for the permissions and emits whether all are granted. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.flatMap(item -> requestEachCombined(permissions).map(p -> p.granted));
    }

    private Observable<Permission> request(String... permissions) {
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.request(permissions);
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        private PublishSubject<Permission> pending;

        Observable<Permission> request(String[] permissions) {
            List<Permission> known = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), name) == PackageManager.PERMISSION_GRANTED) {
                    known.add(new Permission(name, true, false));
                } else {
                    ask.add(name);
                }
            }
            if (ask.isEmpty()) {
                return Observable.fromIterable(known);
            }
            pending = PublishSubject.create();
            Observable<Permission> answer = pending;
            requestPermissions(ask.toArray(new String[0]), 42);
            return Observable.fromIterable(known).concatWith(answer);
        }

        /**
         * The request code is not checked here, while RxPermissions' fragment skips answers whose
         * code is not its own.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            PublishSubject<Permission> subject = pending;
            pending = null;
            if (subject == null) {
                return;
            }
            for (int i = 0; i < names.length; i++) {
                boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(names[i], granted, !granted && shouldShowRequestPermissionRationale(names[i])));
            }
            subject.onComplete();
        }
    }
}
