package daltevex.intcpu.enm.simulator3;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.TMicroViewCursor;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.library.UltrascopeWindow;

public class TMicroViewTool extends TToolOperating 
{
	private TMicroViewCursor cursor; 
		/**
		 * Created lazily on first click and reused afterwards.
		 */
		private UltrascopeWindow ultrascopeWindow=null;
		
		public TMicroViewTool(TToolPaletteBase _parent, String _imageName)
		{
			super(_parent, _imageName);
		}
		
		public TToolBase clone(TToolPaletteBase _parent)
		{
			return new TMicroViewTool(_parent, imageName[0]);
		}
		
		private UltrascopeWindow getUltrascopeWindow()
		{
			if (ultrascopeWindow==null) 
				ultrascopeWindow=
					new UltrascopeWindow(SimInfo.applet.getFrame(), SimInfo);
			return ultrascopeWindow;
		}
	    
		// Создаём курсор микрообзора и скрываем его
		public void Initialize() 
		{
			super.Initialize();
			cursor=new TMicroViewCursor(SimInfo);
			cursor.Hide();
		}
		
		// При нажатии, если инструмент включён и нажат, убираем курсор с экрана
		public boolean mouseDown(MouseEvent evt, int x, int y) 
		{	
			// The cursor is taken off screen before the press is handled so that it is not left
			// drawn under the click.
			if (isEnabled() && isPressed) cursor.removeFromScreen();
			return super.mouseDown(evt, x, y);
		}
		
		// Пока инструмент нажат - отображаем курсор микрообзора в точке мыши
		public void mouseMove(int x, int y) 
		{
			if (isPressed)
			{				
				cursor.x=x; cursor.y=y;
				cursor.putOnScreen();
				cursor.setRedrawFlag(true); 
			}
		}
		
		public boolean smouseDown(MouseEvent evt, int x, int y) 
		{	
			if (!isEnabled()) return false;
					
			
			// Clicks only work in mode 1; in other modes the event is not consumed.
			if (SimInfo.simulator.getCurrentMode()!=SimInfoCLASS.modeRun) 
				return false;
					
			TElementBase elTarget=getTargetElement(x, y);
			// Non-microviewable targets, or a null target, still open the window with a plain
			// viewer.
			if (elTarget instanceof MicroViewable)
			{
				//Получение микровьюера от элемента
				MicroViewer viewer=
					((MicroViewable)elTarget).getMicroViewer(x, y);
				//Установка окну микроскопа необходимого вида
				getUltrascopeWindow().setMicroViewer(viewer);
				//Установка видимости окну микроскопа
				getUltrascopeWindow().setVisible(true);
			}
			else 
			{
				//Установка окну микроскопа простого вида
				getUltrascopeWindow().setMicroViewer(new MicroViewer(0));
				//Установка видимости окну микроскопа
				getUltrascopeWindow().setVisible(true); 
			}
			
			return true;
		}
		
		public boolean smouseUp(MouseEvent evt, int x, int y)
		{
			if (!isEnabled()) return false;
			
			// The release is consumed whenever the tool is enabled, so it does not reach other
			// handlers.
			return true;
		}
}
