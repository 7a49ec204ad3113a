/*
 * After 200 ms, animates the holder's bar to the value; errors are ignored.
 */
package app.install

import kotlinx.coroutines.delay

suspend fun ProgressViewHolder.animateProgress(value: Float) 
{
    delay(200)
    try 
    {
        binding.progressBar.setProgress(value.toInt(), true)
    } 
    catch (e: Exception)
    {
    }
}
