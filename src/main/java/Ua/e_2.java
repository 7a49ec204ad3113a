package Ua;

/** kotlin.coroutines.Continuation under the name the ads3 Java coroutines give it. */
public interface e_2 extends kotlin.coroutines.Continuation<Object> {
}
