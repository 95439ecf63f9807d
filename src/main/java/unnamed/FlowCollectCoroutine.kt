/*
 * An i50 argument is wrapped in a gt for l.h; others go to l.i.f.
 */
package unnamed

private suspend fun FlowCollectCoroutine(l: ht, m: wo0, k: Any?) {
  l.i.f(m, k)
}

private suspend fun FlowCollectCoroutine(l: ht, m: wo0, k: i50) {

  val zk = zk2()
  val h = l.h

  val gt1 = gt(zk, k, l, m, 0)

  h.b(gt1)
}
