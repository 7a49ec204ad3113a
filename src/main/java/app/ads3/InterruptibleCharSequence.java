/*
 * Wraps a CharSequence so that reading characters stops with a RuntimeException once the current
 * thread is interrupted. length and toString go straight to the delegate with no check.
 */
package app.ads3;

// 可中断的CharSequence包装类
public final class InterruptibleCharSequence implements CharSequence {

    // 原始CharSequence
    public final CharSequence delegate;

    // 构造函数，初始化原始CharSequence
    public InterruptibleCharSequence(CharSequence sequence) {
        this.delegate = sequence;
    }

    // 获取指定索引的字符，若当前线程被中断则抛出异常
    @Override
    public final char charAt(int index) {
        // isInterrupted reads the flag without clearing it, so every later charAt on this thread
        // throws as well.
        boolean interrupted = Thread.currentThread().isInterrupted();
        if (interrupted) {
            throw new RuntimeException("Interrupted!");
        }
        return delegate.charAt(index);
    }

    // 获取CharSequence的长度
    @Override
    public final int length() {
        return delegate.length();
    }

    // 获取子序列，返回新的可中断CharSequence
    @Override
    public final CharSequence subSequence(int start, int end) {
        CharSequence sub = delegate.subSequence(start, end);
        // Sub-sequences are wrapped again, so slicing keeps the interrupt check.
        return new InterruptibleCharSequence(sub);
    }

    // 返回原始CharSequence的字符串表示
    @Override
    public final String toString() {
        return delegate.toString();
    }
}
