package daltevex.intcpu.enm.simulator1;

import java.util.Random;

import daltevex.intcpu.enm.library.Model;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

/** Класс, служащий для проведения вычислений. Выполняет роль агента:
 * - открывает доступ к физмодели (объекту класса Model из daltevex.intcpu.enm.library);
 * - следит за физмоделью и в случае смены ее состояния рассылает сообщения про это
 *   через почтальона. 
 */
public class TThinker extends Thread
{
	/** собственно физическая модель
	 * @see daltevex.intcpu.enm.library.Model
	 */
	private Model model;
	/** положили или нет флаг, требующий пересчета физмодели
	 * @see TThinker#recalcState()
	 */
	private boolean recalcFlag;
	/** Кто занимается рассылкой сообщений, когда меняется состояние физмодели
	 */
	private Postman postman;
	/** Генератор псевдослучайных чисел. Нужен, например, для растолкования
	 * "неопределенности" направления версориума.
	 */
	public Random random;

	/** Флаг, при котором рассылка сообщений не происходит.
	 */
	 protected boolean dontSendMessages = false;
	 
	/** Конструктор
	 */
	public TThinker(Postman _postman)
	{
		// Maximum priority means recalculation competes ahead of the drawing threads.
		setPriority(Thread.MAX_PRIORITY);
		model = new Model();
		recalcFlag = false;
		postman = _postman;
		random = new Random();
	}

	/** пришел запрос на "физическую" модель
	 * @return физическая модель
	 */
	public synchronized Model getModel()
	{
		return model;
	}

	/** просят пересчитать состояние модели
	 */
	public synchronized void recalcState()
	{
		recalcFlag = true;
	}

	/** Основной метод для обработки физмодели.
	*/  
	public void run()
	{
		while (true)
		{
			// надо пересчитать состояние ?
			boolean doRecalc;
			synchronized (this)
			{
				doRecalc = recalcFlag;
				// The flag is cleared before recalculation, so a request made during the
				// calculation causes a second pass.
				recalcFlag = false;
			}
			if (doRecalc)
			{
				// This locks the model object, not the TThinker, so it excludes only other code
				// that also synchronizes on the model.
				synchronized (model) // Блокируем доступ к модели на время вычисления
				{
					model.recalcState(); // Непосредственное вычисление
				}
				if (!dontSendMessages) // Флаг не включен ! Рассылка идет ..
					postman.sendMessage(Message.updateState, null);
			}
			// Немного подождать
			try
			{
				// Requests are polled every 100 ms, so several requests within one interval merge
				// into one recalculation.
				sleep(100);
			}
			catch (InterruptedException e){}				
		}
	}

	/** способ вычисления модели - подробнее в {@link Model#setStopMode}
	  * @param mode true или false
	  */  
	public void setStopMode(boolean mode)
	{
		model.setStopMode(mode);	
	};	

	public void startMessageSending()
	{
		dontSendMessages = false;
	}

	public void stopMessageSending()
	{
		dontSendMessages = true;
	}


}
