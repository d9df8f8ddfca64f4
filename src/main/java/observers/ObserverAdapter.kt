package observers

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to action. */
class ObserverAdapter<T>(private val mode: Int, private val action: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = action(value)
}
