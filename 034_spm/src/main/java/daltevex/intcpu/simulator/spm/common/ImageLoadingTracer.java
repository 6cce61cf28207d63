/*
 * Polls a MediaTracker on its own thread every 100 ms and sets a bit in a caller-owned BitSet for
 * each image index that has finished loading. Each newly set bit also asks the sight to redraw.
 * The tracker IDs checked are 0 up to the given count minus one, so images must be registered
 * under IDs that match the bit indexes. The thread ends once checkAll reports every tracked image
 * done, after one final scan.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.MediaTracker;
import java.util.BitSet;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

 /****
  * Асинхронный загрузчик образов GEGO.
  */
class ImageLoadingTracer extends Thread
{

            private BitSet m_loadFlags;
            private MediaTracker m_tracker;
            private TSightBase m_sight;
            private int m_number;

            public ImageLoadingTracer(TSightBase _sight, MediaTracker _mt, BitSet _loadFlags, int _num) {
               m_loadFlags = _loadFlags;
               m_tracker = _mt;
               m_sight = _sight;
               m_number = _num;
            }

            public void run() {
               try
               {
                  while (!m_tracker.checkAll())
                  {
                      updateLoadVector();
                      sleep(100);
                  }
                  // This final pass flags images that completed between the last scan and checkAll
                  // turning true.
                  updateLoadVector();
               }
               catch (InterruptedException _e) {
                  System.out.println("Exception in spm: " + _e);
                  stop();
                  System.out.println("thread stoped");
               }
            }

            /**
             *  Проверяет, какие образы уже загрузились и отправляет соотв. сигналы.
             */
            private void updateLoadVector() {
               for ( int i=0; i< m_number; i++)                                       //  Проверить каждое изображение на готовность.
               {
                  if (m_loadFlags.get(i)) continue;
                  // Passing true makes checkID start loading that ID if it has not begun; flags
                  // already set are skipped above, so each index triggers a redraw only once.
                  if(m_tracker.checkID(i,true)) {                   //  Образ загружен. Подправить соотв. флаг.
                     m_loadFlags.set(i);
                     ((GEGraphObjectBase)m_sight).setRedrawFlag(true);    //  Отослать сигнал на перерисовку.
                  }

               }
            }
   }
