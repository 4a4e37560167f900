/*
 * Extends MutableLiveData with a derived LiveData that forwards a new value only when it differs
 * from the last one forwarded, and always passes the first value.
 */
package entity;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

public class LoginLiveDataWrapper<T> extends MutableLiveData<T> {


    /**
     * Each call builds a new mediator, so repeated calls give separate outputs that each observe
     * this object.
     */
    public MutableLiveData<T> distinctUntilChanged() {
        final MediatorLiveData<T> outputLiveData = new MediatorLiveData<>();
        outputLiveData.addSource(this, new Observer<T>() {

            boolean mFirstTime = true;

            @Override
            public void onChanged(T currentValue) {
                final T previousValue = outputLiveData.getValue();
                // After the first value, a change passes when null becomes non-null, or when a
                // non-null value is not equals() to the last one sent, which includes a change to
                // null; null followed by null is dropped.
                if(mFirstTime || (previousValue ==null&&currentValue!=null ) || previousValue!=null&&!previousValue.equals(currentValue)) {
                    mFirstTime = false;
                    outputLiveData.setValue(currentValue);
                }
            }
        });
        return outputLiveData;
    }


}
